/*
 * Plays and draws a character built from a DAnimat obtained from ResManager. It keeps its own
 * image path list registered with ImageCreat and shares the module table, actions and frames. Each
 * tick, logicAnimation or nextFrame advances a counter within action stateCur*4+direCur and picks
 * the current sequence entry. drawAnimation then blits that frame's sprites, and the entry's frame
 * bounds set the collision and attack boxes. remove must come last, since drawing reads name.
 */
package iptv.animat;

import android.graphics.Rect;

import iptv.data.Bit;
import iptv.debug.D;
import iptv.function.Clip;
import iptv.utils.ImageCreat;

import javax.microedition.lcdui.Graphics;

public class DCharacter extends DElement
{
	/**
	 * Current sequence entry. Drawing skips while it is null, but the box updates after an advance
	 * read it, so an advance must set it before isStop is turned on.
	 */
	public DSequence seques = null;
	/**
	 * Collision box in screen coordinates: left and top offsets plus the screen position, with
	 * width and height taken from the frame edges.
	 */
	private int colX;//矩形碰撞区域
	private int colY;
	private int colW;
	private int colH;

	private int atkX;
	private int atkY;
	private int atkW;
	private int atkH;

	/**
	 * Frame-relative edges. bea feeds the collision fields and att the attack fields, indexed 0
	 * left, 1 top, 2 right, 3 bottom.
	 */
	private int collisionTop;
	private int collisionBottom;
	private int collisionLeft;
	private int collisionRight;
    private int attackBottom;
    private int attackLeft;
    private int attackRight; 
    private int attackTop;
	private int screenX;
	private int screenY;
	public String[] name;	
	public boolean isStop;
	public int count;
	public int num;
    
	/**
	 * Copies the image keys and paths into new arrays, so dress and remove affect this instance
	 * only, and registers each path with ImageCreat. The module table, actions and frames are the
	 * DAnimat's own arrays.
	 */
	public DCharacter(String idss, int typ)
	{
		DAnimat j2d = ResManager.getDAnimat(idss, typ);
		AvatarId = j2d.AnimatId;
		im_idx = new String[j2d.srcBit.length];
		for (int i = 0; i < j2d.srcBit.length; i++) {
			im_idx[i] = j2d.srcBit[i];
		}
		name=new String[j2d.nameImage.length];
		for(int i=0;i<name.length;i++){
			name[i]=j2d.nameImage[i];
			ImageCreat.addImage(name[i]);
		}
		nDrawPos = j2d.Modules;
		actions = j2d.action;
		frames = j2d.frames;
		width = 1;
		height = 1;
		buildType = 1;
		EditorType = 1;
		canThrough = false;
		charType = j2d.charType;
	}
	
	public void remove(){
		for (int i = 0; i < name.length; i++) {
			ImageCreat.removeImage(name[i]);
			name[i]=null;
		}
		name=null;
	}
	
	public void drawAnimation(Graphics g) {
		if (seques != null) {
			// Sprite positions are offsets from the screen anchor plus the element's current pixel
			// offset.
			int x=screenX+scrPixcurx;
			int y=screenY+scrPixcury;
			for (int i = 0; i < frames[seques.id].sprite.length; i++) {
				short[] nDrawPos1 = nDrawPos[frames[seques.id].sprite[i].id];
				int tempX = x
						+ (int) frames[seques.id].sprite[i].x;
				int tempY = y
						+ (int) frames[seques.id].sprite[i].y;
				short trans = (short) frames[seques.id].sprite[i].trans;
				int imX = (int) nDrawPos1[1];
				int imY = (int) nDrawPos1[2];
				int imW = (int) nDrawPos1[3];
				int imH = (int) nDrawPos1[4];
				// Moves the anchor back by the drawn size for flipped or rotated regions. Cases 5
				// to 7 draw with width and height swapped, so x moves by the height. Example:
				// trans 2, sprite x 10, width 20 starts at anchor minus 10.
				switch (trans) {
				case 1:
					tempY -= imH;
					break;
				case 2:
					tempX -= imW;
					break;
				case 3:
					tempX -= imW;
					tempY -= imH;
					break;

				case 5:
					tempX -= imH;
					break;
				case 6:
					tempY -= imW;
					break;
				case 7:
					tempX -= imH;
					tempY -= imW;

				}
				// Clamps the source rectangle to the image. Example: image width 64, imX 50 and
				// imW 20 give imW 14.
				if (imX < 0) {
					imX = 0;
				}
				if (imY < 0) {
					imY = 0;
				}
				if (imW + imX > ImageCreat.getImage(name[(int) nDrawPos1[DElement.DIRE_UP]]).getWidth()) {
					imW = ImageCreat.getImage(name[(int) nDrawPos1[DElement.DIRE_UP]]).getWidth()
							- imX;
				}

				if (imH + imY > ImageCreat.getImage(name[(int) nDrawPos1[DElement.DIRE_UP]]).getHeight()) {
					imH = ImageCreat.getImage(name[(int) nDrawPos1[DElement.DIRE_UP]]).getHeight()
							- imY;
				}
				
				// Skips sprites wholly off screen. drawImage is used only for an untransformed
				// region covering the whole image.
				if(canDraw(tempX,tempY,imW,imH)){					
					if(imX==0&&imY==0&&imW==ImageCreat.getImage(name[nDrawPos1[DIRE_UP]]).getWidth()&&imH==ImageCreat.getImage(name[nDrawPos1[DIRE_UP]]).getHeight()&&trans==0){
						g.drawImage(ImageCreat.getImage(name[nDrawPos1[DIRE_UP]]),tempX,tempY, Graphics.LEFT|Graphics.TOP);
					}
					else{
						g.drawRegion(ImageCreat.getImage(name[(int) nDrawPos1[DElement.DIRE_UP]]), imX,imY, imW,imH, trans,tempX, tempY, Graphics.LEFT | Graphics.TOP);				
					}
				}
				if (D.SHOW) {// 辅助调试显示
				}	
			}	
		} 
	}
	
	/**
	 * Draws module row i unflipped with its top-left at x, y. trans is fixed at 0, so the anchor
	 * is never shifted.
	 */
	public void drawModel(Graphics g,int x,int y,int i){
		short[] nDrawPos1 = nDrawPos[i];
		int tempX = x;
		int tempY = y;
		short trans = (short) 0;
		int imX = (int) nDrawPos1[1];
		int imY = (int) nDrawPos1[2];
		int imW = (int) nDrawPos1[3];
		int imH = (int) nDrawPos1[4];
		switch (trans) {
		case 1:
			tempY -= imH;
			break;
		case 2:
			tempX -= imW;
			break;
		case 3:
			tempX -= imW;
			tempY -= imH;
			break;

		case 5:
			tempX -= imH;
			break;
		case 6:
			tempY -= imW;
			break;
		case 7:
			tempX -= imH;
			tempY -= imW;

		}
		if (imX < 0) {
			imX = 0;
		}
		if (imY < 0) {
			imY = 0;
		}
		if (imW + imX > ImageCreat.getImage(name[(int) nDrawPos1[DElement.DIRE_UP]]).getWidth()) {
			imW = ImageCreat.getImage(name[(int) nDrawPos1[DElement.DIRE_UP]]).getWidth() - imX;
		}

		if (imH + imY > ImageCreat.getImage(name[(int) nDrawPos1[DElement.DIRE_UP]]).getHeight()) {
			imH = ImageCreat.getImage(name[(int) nDrawPos1[DElement.DIRE_UP]]).getHeight() - imY;
		}
		if(canDraw(tempX,tempY,imW,imH))
		if(imX==0&&imY==0&&imW==ImageCreat.getImage(name[nDrawPos1[DIRE_UP]]).getWidth()&&imH==ImageCreat.getImage(name[nDrawPos1[DIRE_UP]]).getHeight()&&trans==0){
			g.drawImage(ImageCreat.getImage(name[nDrawPos1[DIRE_UP]]), tempX,tempY, Graphics.LEFT|Graphics.TOP);
		}else{
			g.drawRegion(ImageCreat.getImage(name[(int) nDrawPos1[DElement.DIRE_UP]]), imX,imY, imW,imH, trans,tempX, tempY, Graphics.LEFT | Graphics.TOP);
		}
	}
	
	/**
	 * True only when the rectangle overlaps the screen; touching edges do not count. Example: x -5
	 * with w 5 gives x+w of 0, so false.
	 */
	public boolean canDraw(int x,int y,int w,int h){
		return x<Bit.SCREEN_WIDTH&&x+w>0&&y<Bit.SCREEN_HEIGHT&&y+h>0;
	}
	
	/*碰撞表示*/
	public void colKuang(Graphics g)
	{
		// Debug outlines: a green collision box, a red attack box and a 1-pixel red mark at the
		// anchor.
		g.setColor(0xff00);
		g.drawRect(colX, colY, colW, colH);
		g.setColor(0xff0000);
		g.drawRect(atkX, atkY, atkW, atkH);
		g.setColor(0xff0000);
		g.drawRect(screenX,screenY,1, 1);
	}
	
	/**
	 * frame counts calls, and the entry shown is frame>>frameSpeed. Example with frameSpeed 1 and
	 * FrameNum 4: frame runs 0 to 6, showing entries 0,0,1,1,2,2,3. The next call sets isOver,
	 * adds to count and resets frame to 0, or to FrameNum-1 when isCirculate is set.
	 */
	public void logicAnimation(int x, int y) {
		screenX = x;
		screenY = y;
		if (!isStop) {
			seques = null;
			if (frame >> frameSpeed < actions[stateCur * 4 + direCur].FrameNum - 1) {
				frame++;
			} else {
				if (isCirculate) {
					frame = actions[stateCur * 4 + direCur].FrameNum - 1;
				} else {
					frame = 0;
				}
				isOver = true;
				count++;
			}
			if (frame >> frameSpeed >= actions[stateCur * 4 + direCur].FrameNum) {
				seques = actions[stateCur * 4 + direCur].seques[0];
			} else {
				seques = actions[stateCur * 4 + direCur].seques[frame >> frameSpeed];
			}
		}
		collisionBottom = frames[seques.id].bea[3];
		collisionLeft = frames[seques.id].bea[0];
		collisionRight = frames[seques.id].bea[2];
		collisionTop = frames[seques.id].bea[1];

		colX = collisionLeft+screenX;
		colY = collisionTop+screenY;
		colW = collisionRight - collisionLeft;
		colH = collisionBottom - collisionTop;

		attackBottom = frames[seques.id].att[3];
		attackLeft = frames[seques.id].att[0];
		attackRight = frames[seques.id].att[2];
		attackTop = frames[seques.id].att[1];
		
		atkX = attackLeft+screenX;
		atkY = attackTop+screenY;
		atkW = attackRight - attackLeft;
		atkH = attackBottom - attackTop;
	}
	
	public void setLocation(int x,int y){
		screenX = x;
		screenY = y;
		colX = collisionLeft+screenX;
		colY = collisionTop+screenY;
		colW = collisionRight - collisionLeft;
		colH = collisionBottom - collisionTop;

		atkX = attackLeft+screenX;
		atkY = attackTop+screenY;
		atkW = attackRight - attackLeft;
		atkH = attackBottom - attackTop;
	}
	
	public void paint(Graphics g,int x,int y){
		logicAnimation(x, y);
		drawAnimation(g);
	}
	
	public void paintOnly(Graphics g,int x,int y){
		setLocation(x, y);
		drawAnimation(g);
	}

	/**
	 * Same advance as logicAnimation, but it updates only the frame-relative edges. The screen
	 * boxes keep their old position until setLocation runs.
	 */
	public void nextFrame() {// 自动播放
		if (!isStop) {
			seques = null;
			if (frame >> frameSpeed < actions[stateCur * 4 + direCur].FrameNum - 1) {
				frame++;
			} else {
				if (isCirculate) {
					frame = actions[stateCur * 4 + direCur].FrameNum - 1;
				} else {
					frame = 0;
				}
				isOver = true;
				count++;
			}
			if (frame >> frameSpeed >= actions[stateCur * 4 + direCur].FrameNum) {
				seques = actions[stateCur * 4 + direCur].seques[0];
			} else {
				seques = actions[stateCur * 4 + direCur].seques[frame
						>> frameSpeed];
			}
		}
		attackBottom = frames[seques.id].att[3];
		attackLeft = frames[seques.id].att[0];
		attackRight = frames[seques.id].att[2];
		attackTop = frames[seques.id].att[1];

		collisionBottom = frames[seques.id].bea[3];
		collisionLeft = frames[seques.id].bea[0];
		collisionRight = frames[seques.id].bea[2];
		collisionTop = frames[seques.id].bea[1];		
	}
	
	/**
	 * True once the shown entry is the action's last. It sets the isOver field then and otherwise
	 * leaves it alone; only setDire and resetDire clear it.
	 */
	public boolean isOver() {
		boolean over = true;
		if (frame >> frameSpeed < actions[stateCur * 4 + direCur].FrameNum - 1)
		{
			over = false;
		}
		else 
		{
			isOver = true;
		}
		return over;
	}
	
	public int getPlayCount() {
		return count;
	}

	public boolean isDangQianZhen(int temp) {
		return ((this.frame >> frameSpeed) == temp);
	}
	
	/**
	 * Replaces the file name of the first image whose key equals dress0, keeps its folder, and
	 * swaps the registered image. Example: role/player/a.png with dress1 b becomes
	 * role/player/b.png. im_idx stays unchanged, so later calls still match the original key.
	 */
	public void dress(String dress0,String dress1){
		for(int i=0;i<im_idx.length;i++){
			if(im_idx[i].equals(dress0)){
				ImageCreat.removeImage(name[i]);
				name[i]=name[i].substring(0, name[i].lastIndexOf('/') + 1)+dress1+".png";
				ImageCreat.addImage(name[i]);
				break;
			}
		}
	}

	public boolean checkOver() {
		return isOver;
	}
	
	

	public int getColX() {
		return colX;
	}

	public void setColX(int colX) {
		this.colX = colX;
	}

	public int getColY() {
		return colY;
	}

	public void setColY(int colY) {
		this.colY = colY;
	}

	public int getColW() {
		return colW;
	}

	public void setColW(int colW) {
		this.colW = colW;
	}

	public int getColH() {
		return colH;
	}

	public void setColH(int colH) {
		this.colH = colH;
	}

	
	public int getAtkX() {
		return atkX;
	}

	public void setAtkX(int atkX) {
		this.atkX = atkX;
	}

	public int getAtkY() {
		return atkY;
	}

	public void setAtkY(int atkY) {
		this.atkY = atkY;
	}

	public int getAtkW() {
		return atkW;
	}

	public void setAtkW(int atkW) {
		this.atkW = atkW;
	}

	public int getAtkH() {
		return atkH;
	}
	
	public int getX(){
		return screenX;
	}
	
	public int getY(){
		return screenY;
	}

	public void setAtkH(int atkH) {
		this.atkH = atkH;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
	
	/**
	 * Rect takes right and bottom edges, while Clip takes width and height. atkX 10 with atkW 5
	 * gives a Rect right edge of 15.
	 */
	public Rect getAtkRect(){
		return new Rect(atkX, atkY, atkX+atkW, atkY+atkH);
	}
	public Clip getAtkClip(){
		return new Clip(atkX, atkY, atkW, atkH);
	}
	
	public Rect getColRect(){
		return new Rect(colX, colY, colX+colW, colY+colH);
	}
	
	public Clip getColClip(){
		return new Clip(colX, colY, colW, colH);
	}
}
