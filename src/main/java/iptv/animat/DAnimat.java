/*
 * Parses one animation resource from a binary stream in a fixed order: a discarded label, image
 * names, a module table, actions, frames and a closing label. Each counted section starts with a
 * signed short. charType picks the folder used to build each image path.
 */
package iptv.animat;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class DAnimat {
	public String AnimatId;
	public int danimat;
	public int charType;
	public String[] srcBit;//图片资源
	public String[] nameImage;
	public short[][] Modules;
	public DAction[] action;
	public DFrame[] frames;

	public DAnimat(DataInputStream dis,String id,int type) throws IOException {
		AnimatId = id;
		charType = type;
		String url = "";
 		// Example: charType 5 and image name a give role/enemy/a.png. Types outside 1 to 12 leave
 		// the folder empty, which gives /a.png.
 		switch (charType) {
 		case 1:
 			url = "role";
 			break;
 		case 2:
 			url = "role/player";
 			break;
 		case 3://图标
 			url = "role/icon";
 			break;
 		case 4://技能
 			url = "skill";
 			break;
 		case 5:
 			url = "role/enemy";
 			break;
 		case 6:
 			url = "map";
 			break;
 		case 7:
 			url = "bullet";
 			break;
 		case 8:
 			url = "effect";
 			break;
 		case 9:
 			url = "city";
 			break;
 		case 10:
 			url = "gui";
 			break;
 		case 11:
 			url = "iconic";
 			break;	 
 		case 12:
 			url = "face";
 			break;			
 		default:
 			url = "";
 			break;
 		}
 	
 		dis.readUTF();//动画资源文件
 		int len=dis.readShort();//动作资源图片文件数量
 		srcBit = new String[len];
 		for(int i = 0;i < srcBit.length;i++)
		{
			srcBit[i] = dis.readUTF();//所有动作资源文件列表
		}
		nameImage = new String[srcBit.length];
		for(int i = 0;i < nameImage.length;i++) {
			if(url != null)
				nameImage[i] = url + "/"+ srcBit[i] + ".png";
			else
				nameImage[i] = "/"+ srcBit[i] + ".png";
				
		}
		dis.readUTF();//精灵定位编制文件
		//x,y主体坐标，w,h截取长宽  trans 图片变换(反转操作) 0 1 2 3  5 6 7  即底图翻转  导出图片文件
		Modules=new short[dis.readShort()][];
		for(int i=0;i<Modules.length;i++){
			len=dis.readShort();
			Modules[i]=new short[len];
			for(int j=0;j<Modules[i].length;j++){
				Modules[i][j]=dis.readShort(); //纹理映射表
			}
		}
		dis.readUTF();// 动作序列定制
		action=new DAction[dis.readShort()];//本身动作
		// Each DAction consumes its own bytes, so these reads must stay in stream order.
		for(int i=0;i<action.length;i++){
			action[i]=new DAction(dis);
		}	
		dis.readUTF();//关键帧定制
		frames=new DFrame[dis.readShort()];//矩形定制
		Vector<DFrame> fra = new Vector<DFrame>();
		for(int i=0;i<frames.length;i++){
			frames[i]=new DFrame(dis);
			fra.addElement(frames[i]);
 		}
		dis.readUTF();//动画结束标记文件
	}
}
