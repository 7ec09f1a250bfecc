/*
 * Floating heal, damage and dodge markers. The add methods queue a Blood shifted left by
 * MainGame.offset and 88 pixels up; paint advances each one, then draws it with the digit sheet
 * and sign image for its type. Each marker rises 5 pixels per frame and fades by Blood.getAlpha,
 * which is 244 on its first drawn frame (timeOut 24) and lower after that.
 */
package iptv.function;

import iptv.module.Num;
import iptv.utils.ImageCreat;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;

public class FlyBlood {
	public Vector<Blood> v_blood;
	private Num num_normal;
	private Num num_add;
	private Num num_baoji;

	public FlyBlood() {
		v_blood = new Vector<Blood>();
		num_normal = new Num("game/num3.png");
		num_add = new Num("game/num4.png");
		num_baoji = new Num("game/m1.png");
		ImageCreat.addImage("game/jia.png");
		ImageCreat.addImage("game/jian.png");
		ImageCreat.addImage("game/shanbi.png");
	}

	public void paint(Graphics g) {
		for (int i = 0; i < v_blood.size(); i++) {
			Blood blood = v_blood.elementAt(i);
			// An entry is removed on the frame after its timeOut reaches 0, and i-- keeps the next
			// entry from being skipped.
			if (blood.timeOut <= 0) {
				v_blood.removeElementAt(i);
				i--;
			} else {
				blood.run();
				switch (blood.type) {
				case Blood.TYPE_ADD:
					num_add.setAlpha(blood.getAlpha());
					num_add.draw(g, blood.x, blood.y, blood.value,20);
					g.getCanvas().drawBitmap(ImageCreat.getImage("game/jia.png").getBitmap(),blood.x-ImageCreat.getWidth("game/jia.png"),blood.y, num_add.getpPaint());
					break;
				case Blood.TYPE_LESS:
					num_normal.setAlpha(blood.getAlpha());
					num_normal.draw(g, blood.x, blood.y, blood.value,20);
					g.getCanvas().drawBitmap(ImageCreat.getImage("game/jian.png").getBitmap(),blood.x-ImageCreat.getWidth("game/jian.png"),blood.y, num_normal.getpPaint());
					break;
				// Critical hits keep this sheet for three frames; on the fourth, Blood.run sees
				// timeOut 21 below 22 and turns them into TYPE_LESS.
				case Blood.TYPE_BaoJi:
					num_baoji.setAlpha(blood.getAlpha());
					num_baoji.draw(g, blood.x, blood.y, blood.value,20);
					g.getCanvas().drawBitmap(ImageCreat.getImage("game/jian.png").getBitmap(),blood.x-ImageCreat.getWidth("game/jian.png"),blood.y, num_baoji.getpPaint());
					break;
				// A dodge draws only its image; num_baoji supplies just the paint at the current
				// alpha.
				case Blood.TYPE_ShanBi:
					num_baoji.setAlpha(blood.getAlpha());
					g.getCanvas().drawBitmap(ImageCreat.getImage("game/shanbi.png").getBitmap(),blood.x-ImageCreat.getWidth("game/shanbi.png"),blood.y, num_baoji.getpPaint());
					break;
				}
			}
 		}
 	}
	public void addFlyBlood(int  value,int x,int y,byte type,boolean byEnemy){
		v_blood.addElement(new Blood(value,x-MainGame.offset,y - 88,type,byEnemy));
	}
	public void addFlyBlood(int x,int y,boolean byEnemy){
		v_blood.addElement(new Blood(x-MainGame.offset,y - 88,byEnemy));//闪避
	}
}
