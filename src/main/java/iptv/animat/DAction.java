/*
 * Reads one animation action from a binary stream: a mode record, then a short-counted sequence
 * list. Each sequence with a positive duration is expanded into that many copies, so seques holds
 * one entry per played frame. rebuild_action can redirect those entries to direction-transformed
 * frame copies.
 */
package iptv.animat;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class DAction {
	public DMechMode mechmode;//模式
	public int FrameNum;
	public DSequence[] seques;//系列
	
	public DAction(DataInputStream dis) throws IOException{
		mechmode=new DMechMode(dis);
		int len=dis.readShort();
		DSequence[] seque=new DSequence[len];
		for(int i=0;i<seque.length;i++){
			seque[i]=new DSequence(dis);
		}
		// Example: durations 2, 0 and 3 give 2 copies, the entry itself, then 3 copies, so
		// FrameNum is 6.
		Vector<DSequence> vecSeq=new Vector<DSequence>();
		for(int i=0;i<seque.length;i++){
			if(seque[i].duration>0){
				for(int j=0;j<seque[i].duration;j++){
					DSequence s=new DSequence(seque[i]);
					vecSeq.addElement(s);
				}
			}else{
				vecSeq.addElement(seque[i]);
			}
		}
		FrameNum=vecSeq.size();
		seques=new DSequence[FrameNum];
		for(int i=0;i<FrameNum;i++){
			seques[i]=vecSeq.elementAt(i);
		}
	}
	
	public DAction(DAction action){
		mechmode=new DMechMode(action.mechmode);
		FrameNum=action.FrameNum;
		seques=new DSequence[FrameNum];
		for(int i=0;i<FrameNum;i++){
			seques[i]=new DSequence(action.seques[i]);
		}
	}
	
	/**
	 * Directions other than 1 to 3 leave the entries unchanged. Entries that shared a frame each
	 * get their own transformed copy.
	 */
	public void rebuild_action(Vector<DFrame> vec,int dire,short[][] Modules)
	{
		switch(dire){
			case 1:
			case 2:
			case 3:
				// 复制帧并按方向变换，序列改为指向新帧
				for(int i=0;i<FrameNum;i++){
					DFrame frame=new DFrame(vec.elementAt(seques[i].id));
					frame.tran(dire,Modules);
					vec.addElement(frame);
					seques[i].id=vec.size()-1;
				}
				break;
			default:
				break;
		}
	}
}
