/*
 * Parses the game's XML tables from ResManager file streams into lists of data objects, and one
 * stage layout into a byte grid. Each table reader walks KXmlParser events, and at every message
 * element it reads the children strictly by position with nextTag and nextText pairs. Child tag
 * names are therefore ignored, and the file's child order must match the setter order. When an
 * IOException stops parsing, each reader returns the objects read so far, and each one closes its
 * stream through close.
 */
package iptv.data;

import iptv.animat.ResManager;
import iptv.debug.D;
import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class XMLRead {

	public Vector<SoldierData> soldierXML() throws XmlPullParserException {
		Vector<SoldierData> vector = new Vector<SoldierData>();
		KXmlParser kxml = new KXmlParser();
		InputStream in = null;
		try {
		// A failure to open the file or set the input is only printed, and the loop below still
		// runs on the parser.
		try {
			in = ResManager.openFileStream("xml/soldierdata.xml");
			kxml.setInput(in, null);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		String 文字 = null;
		int 当前条 = kxml.getEventType();
		while (当前条 != KXmlParser.END_DOCUMENT) {
			try {
				// A new object is made for every event, but it is added only when a message
				// element was read into it.
				SoldierData info = new SoldierData();
				if (当前条 == KXmlParser.START_TAG) {
					if (kxml.getName().equals("message")) {
						// Each nextTag moves to the next child start tag, and nextText returns
						// that child's text, ending on the child's end tag.
						kxml.nextTag();
						文字 = kxml.nextText();
						info.set名称(文字);

						kxml.nextTag();
						文字 = kxml.nextText();
						info.setID(Integer.parseInt(文字));

						kxml.nextTag();
						文字 = kxml.nextText();
						info.set资源名称(文字);

						kxml.nextTag();
						文字 = kxml.nextText();
						info.set力量(Integer.parseInt(文字));

						kxml.nextTag();
						文字 = kxml.nextText();
						info.set根骨(Integer.parseInt(文字));

						kxml.nextTag();
						文字 = kxml.nextText();
						info.set机敏(Integer.parseInt(文字));

						kxml.nextTag();
						文字 = kxml.nextText();
						info.set攻击间隔_秒_(Integer.parseInt(文字));

						kxml.nextTag();
						文字 = kxml.nextText();
						info.set攻击距离(Integer.parseInt(文字));

						kxml.nextTag();
						文字 = kxml.nextText();
						info.set侦测距离(Integer.parseInt(文字));

						kxml.nextTag();
						文字 = kxml.nextText();
						info.set攻击方式(文字);
						// Moves to the end tag of message, so that next() continues after this
						// record.
						kxml.nextTag();

						vector.addElement(info);
					}
				}
				当前条 = kxml.next();
			} catch (IOException e) {
				e.printStackTrace();
				break;
			}
		}
		} finally {
			close(in);
		}
		// Reached both after a normal end and after an IOException break, so this message does not
		// mean that every record was read.
		D.pl("[--xml读表--][兵种属性表]读取完毕!");
		return vector;
	}

	// 关卡阵图表
	public static byte[][] ReadLocationXML(int 场景,int 地图) {

		// Scene and map are zero-based: 场景 0 and 地图 2 read xml/1_3.xml.
		String file_path ="xml/"+(场景+1)+"_"+(地图+1)+".xml";
		// Five rows, one for each message element in document order.
		Vector[] vector = new Vector[5];
		for (int i = 0; i < vector.length; i++) {
			vector[i] = new Vector();
		}

		KXmlParser kxml = new KXmlParser();
		int 当前条 = 0;
		InputStream in = null;
		try {
			in = ResManager.openFileStream(file_path);
			kxml.setInput(in, null);
			当前条 = kxml.getEventType();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		byte i=0;
		while (当前条 != KXmlParser.END_DOCUMENT) {
			try {
				if (当前条 == KXmlParser.START_TAG) {
					if (kxml.getName().equals("message")) {
						// Collects every integer child until nextTag reaches the end tag of
						// message. Each nextText consumes its own end tag, so the next nextTag
						// sees either another child or the closing message tag.
						while(kxml.nextTag()==KXmlParser.START_TAG) {
							vector[i].addElement(Integer.valueOf(kxml.nextText()));
						}
						i++;
					}
				}
				当前条 = kxml.next();
			} catch (Exception e) {
				D.pl(e);
				e.printStackTrace();
				break;
			}
		}
		close(in);

		byte[][] debug =new byte[vector.length][];
		for (int j = 0; j < vector.length; j++) {
			// Each row gets exactly as many bytes as values were read; a row with no message stays
			// zero-length.
			debug[j] =new byte[vector[j].size()];
			for (int j2 = 0; j2 < debug[j].length; j2++) {
				// The cast keeps the low 8 bits: 5 stays 5, while 200 becomes -56.
				debug[j][j2] =(byte)((Integer)vector[j].elementAt(j2)).intValue();
			}
			vector[j].removeAllElements();
			vector[j] =null;
		}
		D.pl("[--xml读表--]关卡阵图表["+file_path+"]读取完毕!");

		return debug;
	}
	
	/*******************全武将表*********************/
	public Vector<BossData> BossXML() throws Exception {
		Vector<BossData> vector = new Vector<BossData>();
		 KXmlParser kxml = new KXmlParser();
		// Opened outside the try, so an open failure is thrown to the caller before anything is
		// read, unlike in the other readers.
		InputStream in = ResManager.openFileStream("xml/bossdata.xml");
		try {
		kxml.setInput(in, null);
		int 当前条 = kxml.getEventType();
		String 文字 =null;
		try {
			while (当前条 != KXmlParser.END_DOCUMENT) {
					BossData 角色信息 = new BossData();
					if (当前条 == KXmlParser.START_TAG) {
						if (kxml.getName().equals("message")) {
							// Sixteen children are read by position; 攻击方式 and 种族 are parsed as
							// integers, while 口头禅 and 叫嚣 are kept as text.
							kxml.nextTag();
							文字 = kxml.nextText();
							角色信息.set角色名(文字);

							kxml.nextTag();
							文字 = kxml.nextText();
							角色信息.setID(Integer.parseInt(文字));

							kxml.nextTag();
							文字 = kxml.nextText();
							角色信息.set资源名称(文字);

							kxml.nextTag();
							文字 = kxml.nextText();
							角色信息.setBase力量(Integer.parseInt(文字));

							kxml.nextTag();
							文字 = kxml.nextText();
							角色信息.setBase根骨(Integer.parseInt(文字));

							kxml.nextTag();
							文字 = kxml.nextText();
							角色信息.setBase机敏(Integer.parseInt(文字));

							kxml.nextTag();
							文字 = kxml.nextText();
							角色信息.setBase道行(Integer.parseInt(文字));

							kxml.nextTag();
							文字 = kxml.nextText();
							角色信息.setBase统帅(Integer.parseInt(文字));

							kxml.nextTag();
							文字 = kxml.nextText();
							角色信息.set攻击间隔_秒_(Integer.parseInt(文字));

							kxml.nextTag();
							文字 = kxml.nextText();
							角色信息.set攻击距离(Integer.parseInt(文字));

							kxml.nextTag();
							文字 = kxml.nextText();
							角色信息.set侦测距离(Integer.parseInt(文字));
							
							kxml.nextTag();
							文字 = kxml.nextText();
							角色信息.set攻击方式(Integer.parseInt(文字));
							
							kxml.nextTag();
							文字 = kxml.nextText();
							角色信息.set种族(Integer.parseInt(文字));
							
							kxml.nextTag();
							文字 = kxml.nextText();
							角色信息.set口头禅(文字);
							
							kxml.nextTag();
							文字 = kxml.nextText();
							角色信息.set敌人武将释放技能几率(Integer.parseInt(文字));
							kxml.nextTag();
							文字 = kxml.nextText();
							角色信息.set叫嚣(文字);
							kxml.nextTag();

							vector.addElement(角色信息);
						}
					}
					当前条 = kxml.next();
				}
			// Printed only when the whole document was walked; an IOException skips it and returns
			// the records read so far.
			D.pl("[--xml读表--][角色属性表]读取完毕!");
		} catch (IOException e) {
			System.err.println(e);
			e.printStackTrace();
		}
		} finally {
			close(in);
		}
		return vector;
	}
	
	/*******************法宝表*********************/
	public Vector<BuffData> buffXML() throws XmlPullParserException {
		Vector<BuffData> vector = new Vector<BuffData>();
		KXmlParser kxml = new KXmlParser();
		InputStream in = null;
		try {
		try {
			in = ResManager.openFileStream("xml/fabaodata.xml");
			kxml.setInput(in, null);
		} catch (IOException e1) {
			D.pl("[--xml读表--]异常!");
			D.pl(e1);
		}
		String 文字 = null;
		int 当前条 = kxml.getEventType();
		while (当前条 != KXmlParser.END_DOCUMENT) {
			try {
				BuffData info = new BuffData();
				if (当前条 == KXmlParser.START_TAG) {
					if (kxml.getName().equals("message")) {
						// Ten children are read by position, with ID first; 特殊效果 and 法宝描述 are kept
						// as text.
						kxml.nextTag();
						文字 = kxml.nextText();
						info.setID(Integer.parseInt(文字));

						kxml.nextTag();
						文字 = kxml.nextText();
						info.set对应角色(Integer.parseInt(文字));

						kxml.nextTag();
						文字 = kxml.nextText();
						info.set法宝名称(文字);

						kxml.nextTag();
						文字 = kxml.nextText();
						info.set力量(Integer.parseInt(文字));

						kxml.nextTag();
						文字 = kxml.nextText();
						info.set根骨(Integer.parseInt(文字));

						kxml.nextTag();
						文字 = kxml.nextText();
						info.set机敏(Integer.parseInt(文字));

						kxml.nextTag();
						文字 = kxml.nextText();
						info.set道行(Integer.parseInt(文字));

						kxml.nextTag();
						文字 = kxml.nextText();
						info.set统帅(Integer.parseInt(文字));

						kxml.nextTag();
						文字 = kxml.nextText();
						info.set特殊效果(文字);

						kxml.nextTag();
						文字 = kxml.nextText();
						info.set法宝描述(文字);

						kxml.nextTag();
						vector.addElement(info);
					}
				}
				当前条 = kxml.next();
			} catch (IOException e) {
				e.printStackTrace();
				break;
			}
		}
		} finally {
			close(in);
		}
		D.pl("[--xml读表--][法宝]读取完毕!");
		return vector;
	}
	/*******************任务*********************/
	public Vector<MissionData> 任务XML() throws XmlPullParserException {
		Vector<MissionData> vector = new Vector<MissionData>();
		KXmlParser kxml = new KXmlParser();
		InputStream in = null;
		try {
		try {
			in = ResManager.openFileStream("xml/mission.xml");
			kxml.setInput(in, null);
		} catch (IOException e1) {
			D.pl("[--xml读表--]异常!");
			D.pl(e1);
		}
		String 文字 = null;
		int 当前条 = kxml.getEventType();
		while (当前条 != KXmlParser.END_DOCUMENT) {
			try {
				MissionData info = new MissionData();
				if (当前条 == KXmlParser.START_TAG) {
					if (kxml.getName().equals("message")) {
						// Twelve children are read by position, and the MissionData setters add
						// their 5554 offset as values are stored. MissionData.readRms later
						// fetches entries using the ID as an index, so the n-th message must hold
						// ID n, counting from 0.
						kxml.nextTag();
						文字 = kxml.nextText();
						info.setID(Integer.parseInt(文字));

						kxml.nextTag();
						文字 = kxml.nextText();
						info.set任务名称(文字);

						kxml.nextTag();
						文字 = kxml.nextText();
						info.set任务类型(Integer.parseInt(文字));

						kxml.nextTag();
						文字 = kxml.nextText();
						info.set任务级别(Integer.parseInt(文字));
						
						kxml.nextTag();
						文字 = kxml.nextText();
						info.set所需数量(Integer.parseInt(文字));
						
						kxml.nextTag();
						文字 = kxml.nextText();
						info.set目标数量(Integer.parseInt(文字));

						kxml.nextTag();
						文字 = kxml.nextText();
						info.set数量上限(Integer.parseInt(文字));
						
						kxml.nextTag();
						文字 = kxml.nextText();
						info.set奖励类型(Integer.parseInt(文字));
						
						kxml.nextTag();
						文字 = kxml.nextText();
						info.set奖励数量(Integer.parseInt(文字));
						
						kxml.nextTag();
						文字 = kxml.nextText();
						info.set奖励描述(文字);
						
						kxml.nextTag();
						文字 = kxml.nextText();
						info.set上限成就(Integer.parseInt(文字));
						
						kxml.nextTag();
						文字 = kxml.nextText();
						info.setGoWhere(Integer.parseInt(文字));
						
						kxml.nextTag();
						vector.addElement(info);
					}
				}
				当前条 = kxml.next();
			} catch (IOException e) {
				e.printStackTrace();
				break;
			}
		}
		} finally {
			close(in);
		}
		D.pl("[--xml读表--][任务]读取完毕!");
		return vector;
	}

	/**
	 * Skips a null stream; a failure to close is printed and not rethrown.
	 */
	private static void close(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
