package iptv.function;

public class Blood {
	public int x, y;
	public byte type;
	public final static byte TYPE_ADD = 0;
	public final static byte TYPE_LESS = 1;
	public final static byte TYPE_BaoJi = 2;
	public final static byte TYPE_ShanBi = 3;
	public byte timeOut;
	public int value;	//数值 闪避时为0
	public boolean byEnemy;//是否是敌人引发

	/**
	 * 
	 * @param value	数值
	 * @param x		x
	 * @param y		y
	 * @param type	增加、减少、暴击、闪避
	 * @param byEnemy	是否是敌人造成的效果
	 */
	public Blood(int value, int x, int y, byte type,boolean byEnemy) {
		this.x = x;
		this.y = y;
		this.type = type;
		// Lives 25 run() calls and rises 5 px per call.
		timeOut = 25;
		this.value = value;
		this.byEnemy=byEnemy;
	}
	
	/**
	 * 闪避
	 * @param x
	 * @param y
	 * @param byEnemy
	 */
	public Blood(int x, int y,boolean byEnemy) {
		this.x = x;
		this.y = y;
		type=TYPE_ShanBi;
		timeOut = 25;
		this.value = 0;
		this.byEnemy=byEnemy;
	}

	public void run() {
		y=y-5;
		timeOut--;
		// A crit keeps its look while timeOut is 24, 23 and 22, then draws as TYPE_LESS.
		if(type==Blood.TYPE_BaoJi&&timeOut<22){
			type=Blood.TYPE_LESS;
		}
	}

	public int getAlpha() {
		// Alpha fades linearly with timeOut, e.g. timeOut 20 gives 204.
		return (255 * timeOut / 25);
	}
}
