/*
 * Reads one animation frame from a binary stream: a count-prefixed list of short pairs stored in
 * att and bea, then a count-prefixed list of sprites that DSprite parses. The copy constructor
 * builds new arrays and new sprites, and tran passes rotation codes 1 to 3 on to every sprite.
 */
package iptv.animat;

import java.io.DataInputStream;
import java.io.IOException;

//非用户数据
/**
 * 每一帧的精灵ID，位置集合；拥用攻击盒、受击盒集合
 */
public class DFrame {
	public DSprite sprite[];		//帧精灵集合
	public short att[];		//攻击框
	public short bea[];		//受击框
	
	public DFrame(DataInputStream is) throws IOException {
		// One count sizes both att and bea, and the stream interleaves them as att, bea, att, bea.
		int count = is.readShort();
		
		att = new short[count];
		bea = new short[count];
		for (int i = 0; i < count; i++) {
			att[i] = is.readShort();
			bea[i] = is.readShort();
		}
	 
		count = is.readShort();
		sprite = new DSprite[count];
		for (int i = 0; i < count; i++) {
			sprite[i] = new DSprite(is);
		}
	}
	public DFrame(DFrame frame) {
		
		att = new short[frame.att.length];
		bea = new short[frame.bea.length];
		for (int i = 0; i < att.length; i++) {
			att[i] = frame.att[i];
			bea[i] = frame.bea[i];
		}
		sprite = new DSprite[frame.sprite.length];
		for (int i = 0; i < sprite.length; i++) {
			sprite[i] = new DSprite(frame.sprite[i]);
		}
	}
	
	//旋转函数，输入旋转方式和模块数据
	/**
	 * 
	 * @param dire 旋转方式，只处理1、2、3，其余不变
	 * @param modules 模块数据
	 */
	public void tran(int dire, short modules[][]) {
		// Cases 1 to 3 fall through to the same loop, and any other code leaves the frame
		// unchanged.
		switch (dire) {
		case 1:
		case 2:
		case 3:
		
		for (int i = 0; i < sprite.length; i++) {
			this.sprite[i].tran(dire, modules);
			}
		}
	}
	}
