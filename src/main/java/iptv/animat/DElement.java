/*
 * Holds the shared state of a map element or animated character: direction and state codes,
 * current, check and final pixel positions, map cells, animation counters and a packed property
 * value. Subclasses such as DCharacter index actions by stateCur*4+direCur, so each state has four
 * direction slots. The setters below reset the counters when the direction or state changes.
 */
package iptv.animat;

public class DElement {

	public static final byte DIRE_UP = 0;
	public static final byte DIRE_LEFT = 1;
	public static final byte DIRE_DOWN = 2;
	public static final byte DIRE_RIGHT = 3;

	public static final byte STATE_COMMON = 0;
	public static final byte STATE_WALK = 1;
	public static final byte STATE_FIRE = 2;

	public static final byte PRO_TYPE_FRAME = 0;
	public static final byte PRO_TYPE_CLASS = 1;
	public static final byte PRO_TYPE_SPEED = 2;
	public static final byte PRO_TYPE_SIZE1 = 0x3;
	public static final byte PRO_TYPE_SIZE2 = 0x4;

	public static final short[] transformMaping = new short[] {0, 6, 3, 5, 2,1, 7, 4};

	/**
	 * Static and not final, so a change affects every element.
	 */
	public static int VY_MOVE = 5;
	public static int VX_MOVE = 5;
	
	public static final byte MONSTER = 0;//怪物 
	public static final byte RISKNPC = 1;//NPC
	public static final byte PLAYERS = 2;//出场角色
	public static final byte BULLET	 = 3;//子弹
	public static final byte EXPL	 = 4;//爆炸
	public static final byte BUILD = 0;//动画
	public static final byte CHARA = 1;//人物
	public static final byte START = 0x5;//起点
	public String AvatarId;
	public String[] im_idx;

	public int EditorType;

	public int width; //宽带
	public int height;
	public boolean show = true;//是否显示

	public int property = 0; //属性
	public boolean canThrough; //通过
	public byte direCur;
	public byte stateCur;
	public int charType= 0;//角色类型
	public int frame = 0;
	public byte frameSpeed;
	public int[] movepath;
	public int[][] path;
	public int pathIdx;

	public int MOVE = 0;//移动中
	public boolean isCanMove = true;
	public boolean elementDle = false;
	public boolean isOver;
	public boolean isCirculate = false;

	public int scrPixcurx, scrPixcury, scrPixcurz;//当前x,y,z方向像素坐标
	public int scrPixfinx, scrPixfiny, scrPixfinz;//终点x,y,z方向像素坐标
	public int scrPixchex, scrPixchey, scrPixchez;//查询x,y,z方向像素坐标
	public int mapIdcurx, mapIdcury, mapIdcurz;//当前x,y,z方向坐标
	public int mapIdfinx, mapIdfiny, mapIdfinz;//终点x,y,z方向坐标
	public boolean finish;//是否执行完毕
	public boolean ismomelem = false; //是否临时元素
	public int buildType;//动画类型
	public DAction[] actions;


	public short[][] nDrawPos;
	public short[][][] npcItem3;
	public DFrame[] frames;
	public String name;
	public void setCharacterName(String name) {
		this.name = name;
	}

	public void setMoveSpeed(byte speed) {
	}

	public void setMOVE(int movespeed) {
		MOVE = movespeed;
	}
	
	public void setShow(boolean s){
		show = s;
	}

	public void setCurMapId(int mapIdx, int mapIdy, int mapIdz) {
		mapIdcurx = mapIdx;
		mapIdcury = mapIdy;
		mapIdcurz = mapIdz;
	}

	public void setCurScrPix(int scrPixx, int scrPixy, int scrPixz) {
		scrPixcurx = scrPixx;
		scrPixcury = scrPixy;
		scrPixcurz = scrPixz;
	}

	public void setCheScrPix(int scrPixx, int scrPixy, int scrPixz) {
		scrPixchex = scrPixx;
		scrPixchey = scrPixy;
		scrPixchez = scrPixz;
	}

	public void setFinMapId(int mapIdx, int mapIdy, int mapIdz) {
		mapIdfinx = mapIdx;
		mapIdfiny = mapIdy;
		mapIdfinz = mapIdz;
	}

	public void setFinScrPix(int scrPixx, int scrPixy, int scrPixz) {
		scrPixfinx = scrPixx;
		scrPixfiny = scrPixy;
		scrPixfinz = scrPixz;
	}

	public void setPosScrPix(int scrPixx, int scrPixy, int scrPixz) {
		setCurScrPix(scrPixx, scrPixy, scrPixz);
		setCheScrPix(scrPixx, scrPixy, scrPixz);
		setFinScrPix(scrPixx, scrPixy, scrPixz);
	}

	public boolean moveOver() {
		return (scrPixcurx == scrPixfinx && scrPixcury == scrPixfiny && scrPixcurz == scrPixfinz);
	}

	/**
	 * Resets frame to 0 but leaves isOver and isCirculate as they were.
	 */
	public void setState(byte state) {
		this.stateCur = state;
		this.frame=0;
	}

	/**
	 * Acts only on a real direction change. frame becomes -1 because an advance increments before
	 * reading, so the next entry shown is 0.
	 */
	public void setDire(int dire) {
		if(direCur!=(byte)dire){
			isCirculate = false;
			isOver = false;
			direCur = (byte)dire;
			frame=-1;
		}
	}
	public void resetDire(){
		isCirculate = false;
		isOver = false;
		frame=-1;
	}

	public boolean checkDir(int dire) {
		return this.direCur == (byte)dire;
	}
	
	/**
	 * Keeps frame and the flags, so the next advance continues the count in the new direction's
	 * action.
	 */
	public void changeDire(int dire){
		direCur=(byte)dire;
	}
	public void setBuildType(int type){
		buildType = type;
	}

	/**
	 * Stores a shift, not a rate. Speed 1 gives shift 0, one call per entry; speed 3 gives shift
	 * 2, four calls per entry.
	 */
	public void setFrameSpeed(int speed) {
		frameSpeed = (byte) (speed - 1);
		
	}

	public void setThrouth(boolean canThrough) {
		this.canThrough = canThrough;
	}

	/**
	 * Unpacks property. Type 0 is the low 4 bits, type 1 bits 4 to 7, and types 2, 3 and 4 the
	 * bytes at bits 8, 16 and 24; other types return -1. Example: 0x1234 gives 4, 3 and 18 for
	 * types 0, 1 and 2. Bytes above 127 come back negative after the cast.
	 */
	public byte getProperty(byte prop_type) {
		byte ret = -1;
		switch (prop_type) {
		case 0x0:
			ret = (byte) (0xf & property);
			break;
		case 0x1:
			ret = (byte) ((0xf0 & property) >> 4);
			break;
		case 0x2:
			ret = (byte) ((0xff00 & property) >> 8);
			break;
		case 0x3:
			ret = (byte) ((0xff0000 & property) >> 16);
			break;
		case 0x4:
			ret = (byte) ((0xff000000 & property) >> 24);
			break;
		}
		return ret;
	}

	public boolean inSelfTile(int mapIdchex, int mapIdchey, int mapIdchez) {
		return (mapIdchex == mapIdcurx && mapIdchey == mapIdcury && mapIdchez == mapIdcurz);
	}

	/**
	 * Compares pixel positions, the same test as moveOver, unlike the map-cell version above.
	 */
	public boolean inSelfTile() {
		return (scrPixcurx == scrPixfinx && scrPixcury == scrPixfiny && scrPixcurz == scrPixfinz);
	}

	public void setMoveFinish(boolean bool) {
		finish = bool;
	}

	public void setPixchey() {
		scrPixchex = scrPixcurx;
		scrPixchey = scrPixcury;
	}

	public boolean isMoveFinish() {
		return finish;
		}

	/**
	 * For EditorType 1, the raw frame is compared to the action length without the frameSpeed
	 * shift. Otherwise the shifted frame is compared to the npcItem3 row length. Example:
	 * EditorType 1, frameSpeed 1, FrameNum 4 is true from frame 3, while DCharacter still shows
	 * entry 1.
	 */
	public boolean curActionIsOver()
	{
		// Local value; the isOver field is left unchanged.
		boolean isOver = true;
		if (EditorType == 0x1) {
			if (frame < actions[stateCur * 4 + direCur].FrameNum - 1) {
				isOver = false;
			}
		} else if ((frame >> frameSpeed) < npcItem3[stateCur * 4 + direCur].length - 1) {
			isOver = false;
		}
		return isOver;
	}
}
