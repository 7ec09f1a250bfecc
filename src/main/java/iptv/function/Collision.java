/*
 * Static axis-aligned box tests for game objects. Boxes are given as x, y, width and height;
 * Sprite and DCharacter each expose a collision box (getCol*) and an attack box (getAtk*), and the
 * overloads differ only in which box of each argument is compared. All edges are inclusive, so
 * boxes that merely touch, such as one ending at x 10 and the other starting at 10, count as
 * overlapping. Only colAndColDian(Sprite) and colAndCol(Sprite, Sprite) reject zero-sized boxes;
 * the others test the numbers as given.
 */
package iptv.function;

import android.graphics.Rect;

import iptv.animat.DCharacter;
import iptv.data.Bit;

import qmxy.sprite.Sprite;

public class Collision {
	
	public static Sprite screen = new Sprite();

	// 点与矩形是否碰撞
	public static boolean colAndColDian(int x, int y, Sprite col1) {
		// A box with zero width or height never contains a point, even one on its corner.
		if (col1.getColW() == 0 || col1.getColH() == 0)
			return false;
		// Inclusive on both ends, so a box of width w covers w + 1 pixel positions; x equal to
		// colX + colW is inside.
		if ((x >= col1.getColX() && x <= col1.getColX() + col1.getColW())
				&& (y >= col1.getColY() && y <= col1.getColY() + col1.getColH())) {
			return true;
		} else {
			return false;
		}
	}

	//点与矩形是否碰撞
	public static boolean colAndColDian(int x0,int y0,int x1,int y1,int w1,int h1){
		// Same inclusive rule on raw numbers: x0 = 10, x1 = 0, w1 = 10 is a hit.
		if ((x0 >= x1 && x0 <=  x1+ w1) && (y0 >= y1 && y0 <= y1 + h1)) {
			return true;
		} else {
			return false;
		}
	}
	
	// 点与矩形是否碰撞
	public static boolean colAndColDian(int x, int y, Clip c) {
		if ((x >= c.x && x <= c.x + c.w) && (y >= c.y && y <= c.y + c.h)) {
			return true;
		} else {
			return false;
		}
	}
	
	// 点与矩形是否碰撞
	public static boolean colAndColDian(int x, int y, Rect c) {
		// Uses right and bottom as inclusive bounds, unlike Rect.contains, which excludes them.
		if ((x >= c.left && x <=c.right) && (y >= c.top && y <=c.bottom)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Uses the attack box with no zero-size check.
	 */
	public static boolean atkAndColDian(int x, int y, Sprite col1) {
		if ((x >= col1.getAtkX() && x <= col1.getAtkX() + col1.getAtkW())
				&& (y >= col1.getAtkY() && y <= col1.getAtkY() + col1.getAtkH())) { // 碰上
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same test as colAndColDian on a collision box, with the box given first.
	 */
	public static boolean inRect(DCharacter col1, int x, int y) {
		if ((x >= col1.getColX() && x <= col1.getColX() + col1.getColW())
				&& (y >= col1.getColY() && y <= col1.getColY() + col1.getColH())) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Boxes are apart only when one ends strictly before the other starts on some axis; x1 = 0, w1
	 * = 10, x2 = 10 gives 10 < 10 false, so they overlap.
	 */
	public static boolean kuangAndKuang(int x1, int y1, int w1, int h1,int x2,int y2,int w2,int h2) {
		if (x1 + w1 < x2 || x2 + w2 < x1)
			return false;
		if (y1 + h1 < y2 || y2 + h2 < y1) 
			return false;
		return true;
	}

	// 碰撞区域
	public static boolean colAndCol(Sprite col1, Sprite col2) {
		// Only widths are checked here, so a box of zero height but nonzero width can still report
		// a hit.
		if (col1.getColW() == 0 || col2.getColW() == 0)
			return false;
		if (col1.getColX() <= col2.getColX() + col2.getColW() && col1.getColX() + col1.getColW() >= col2.getColX()
				&& col1.getColY() <= col2.getColY() + col2.getColH()
				&& col1.getColY() + col1.getColH() >= col2.getColY()) { // 碰上
			return true;
		} else {
			return false;
		}
	}

	// 碰撞区域
	public static boolean colX(Sprite col1, Sprite col2) {
		// Tests the horizontal extent only; vertical positions are ignored.
		if (col1.getColX() <= col2.getColX() + col2.getColW() && col1.getColX() + col1.getColW() >= col2.getColX())
			return true;
		else {
			return false;
		}
	}

	// 碰撞区域
	public static boolean colAndCol(Sprite col1, Sprite col2, int xxoo) {
		// Grows col2's box by xxoo on every side; with xxoo = 5 and col2 at x 100 width 20, col1
		// counts if it reaches anywhere in 95 to 125.
		if (col1.getColX() <= col2.getColX() + col2.getColW() + xxoo && col1.getColX() + col1.getColW() >= col2.getColX() - xxoo
				&& col1.getColY() <= col2.getColY() + col2.getColH() + xxoo
				&& col1.getColY() + col1.getColH() >= col2.getColY() - xxoo)
			return true;
		else {
			return false;
		}
	}

	/** 攻击区 碰转区域 */
	public static boolean atkAndCol(Sprite col1, Sprite col2) {
		// col1's attack box against col2's collision box.
		if (col1.getAtkX() <= col2.getColX() + col2.getColW() && col1.getAtkX() + col1.getAtkW() >= col2.getColX()
				&& col1.getAtkY() <= col2.getColY() + col2.getColH()
				&& col1.getAtkY() + col1.getAtkH() >= col2.getColY()) { // 碰上
			return true;
		} else {
			return false;
		}
	}

	/**
	*  攻击区 碰转区域
	*/
	public static boolean atkAndatk(Sprite col1, Sprite col2) {
		// Attack box against attack box, the same test as atkAndAtk.
		if (col1.getAtkX() <= col2.getAtkX() + col2.getAtkW() && col1.getAtkX() + col1.getAtkW() >= col2.getAtkX()
				&& col1.getAtkY() <= col2.getAtkY() + col2.getAtkH()
				&& col1.getAtkY() + col1.getAtkH() >= col2.getAtkY()) { // 碰上
			return true;
		} else {
			return false;
		}
	}

	/**
	 * boss伤害判定
	 */
	public static boolean bossatkAndCol(Sprite col1, Sprite col2) {
		// Same test as atkAndCol for two sprites.
		if (col1.getAtkX() <= col2.getColX() + col2.getColW() && col1.getAtkX() + col1.getAtkW() >= col2.getColX()
				&& col1.getAtkY() <= col2.getColY() + col2.getColH()
				&& col1.getAtkY() + col1.getAtkH() >= col2.getColY()) {
			return true;
		} else {
			return false;
		}
	}

	/**  攻击区 碰转区域 */
	public static boolean atkAndCol(Sprite col1, Sprite col2, int half) {
		// Allows a gap of up to half on each axis; with half = 8, an attack box ending at x 92
		// still hits a collision box starting at 100, since 92 + 8 >= 100.
		if (col1.getAtkX() <= col2.getColX() + col2.getColW() + half
				&& col1.getAtkX() + col1.getAtkW() + half >= col2.getColX()
				&& col1.getAtkY() <= col2.getColY() + col2.getColH() + half
				&& col1.getAtkY() + col1.getAtkH() + half >= col2.getColY()) { // 碰上
			return true;
		} else {
			return false;
		}
	}

	/**
	 *  攻击区 碰转区域
	 */
	public static boolean atkAndAtk(Sprite col1, Sprite col2) {
		if (col1.getAtkX() <= col2.getAtkX() + col2.getAtkW() && col1.getAtkX() + col1.getAtkW() >= col2.getAtkX()
				&& col1.getAtkY() <= col2.getAtkY() + col2.getAtkH()
				&& col1.getAtkY() + col1.getAtkH() >= col2.getAtkY()) { // 碰上
			return true;
		} else {
			return false;
		}
	}

	/**
	 *  攻击区 碰转区域
	 */
	public static boolean atkAndAtk(Sprite col1, DCharacter col2) {
		if (col1.getAtkX() <= col2.getAtkX() + col2.getAtkW() && col1.getAtkX() + col1.getAtkW() >= col2.getAtkX()
				&& col1.getAtkY() <= col2.getAtkY() + col2.getAtkH()
				&& col1.getAtkY() + col1.getAtkH() >= col2.getAtkY()) { // 碰上
			return true;
		} else {
			return false;
		}
	}

	// 碰撞区域
	public static boolean colAndCol(DCharacter col1, DCharacter col2) {
		// The DCharacter and Sprite mixes below repeat the same inclusive four-edge test; only the
		// pairing of attack and collision boxes changes.
		if (col1.getColX() <= col2.getColX() + col2.getColW() && col1.getColX() + col1.getColW() >= col2.getColX()
				&& col1.getColY() <= col2.getColY() + col2.getColH()
				&& col1.getColY() + col1.getColH() >= col2.getColY()) { // 碰上
			return true;
		} else {
			return false;
		}
	}

	// 碰撞区域
	public static boolean colAndCol(DCharacter col1, Sprite col2) {
		if (col1.getColX() <= col2.getColX() + col2.getColW() && col1.getColX() + col1.getColW() >= col2.getColX()
				&& col1.getColY() <= col2.getColY() + col2.getColH()
				&& col1.getColY() + col1.getColH() >= col2.getColY()) { // 碰上
			return true;
		} else {
			return false;
		}
	}

	//攻击区 碰转区域
	public static boolean atkAndCol(DCharacter col1, DCharacter col2) {
		if (col1.getAtkX() <= col2.getColX() + col2.getColW() && col1.getAtkX() + col1.getAtkW() >= col2.getColX()
				&& col1.getAtkY() <= col2.getColY() + col2.getColH()
				&& col1.getAtkY() + col1.getAtkH() >= col2.getColY()) { // 碰上
			return true;
		} else {
			return false;
		}
	}

	//攻击区 碰转区域
	public static boolean atkAndCol(DCharacter col1, Sprite col2) {
		if (col1.getAtkX() <= col2.getColX() + col2.getColW() && col1.getAtkX() + col1.getAtkW() >= col2.getColX()
				&& col1.getAtkY() <= col2.getColY() + col2.getColH()
				&& col1.getAtkY() + col1.getAtkH() >= col2.getColY()) { // 碰上
			return true;
		} else {
			return false;
		}
	}

	// 碰撞区域
	public static boolean colAndCol(Sprite col1, DCharacter col2) {
		if (col1.getColX() <= col2.getColX() + col2.getColW() && col1.getColX() + col1.getColW() >= col2.getColX()
				&& col1.getColY() <= col2.getColY() + col2.getColH()
				&& col1.getColY() + col1.getColH() >= col2.getColY()) { // 碰上
			return true;
		} else {
			return false;
		}
	}

	// 碰撞区域
	public static boolean colAndAtk1(Sprite col1, DCharacter col2) {
		// The reverse pairing of atkAndCol: col1's collision box against col2's attack box.
		if (col1.getColX() <= col2.getAtkX() + col2.getAtkW() && col1.getColX() + col1.getColW() >= col2.getAtkX()
				&& col1.getColY() <= col2.getAtkY() + col2.getAtkH()
				&& col1.getColY() + col1.getColH() >= col2.getAtkY()) {// 碰上
			return true;
		} else {
			return false;
		}
	}

	// 攻击区 碰转区域
	public static boolean atkAndCol(Sprite col1, DCharacter col2) {
		if (col1.getAtkX() <= col2.getColX() + col2.getColW() && col1.getAtkX() + col1.getAtkW() >= col2.getColX()
				&& col1.getAtkY() <= col2.getColY() + col2.getColH()
				&& col1.getAtkY() + col1.getAtkH() >= col2.getColY()) { // 碰上
			return true;
		} else {
			return false;
		}
	}

	public static boolean isColl(Sprite sp1,Sprite sp2){
		// True when either sp1's attack box or its collision box touches sp2's collision box.
		return (atkAndCol(sp1,sp2)||colAndCol(sp1,sp2));
	}
	
	public static boolean isCollScreen(Sprite sprite){
		// Horizontal only: true when the collision box reaches into 0 to SCREEN_WIDTH inclusive; y
		// is not checked.
		return sprite.getColX()<=Bit.SCREEN_WIDTH&&sprite.getColX()+sprite.getColW()>=0;
	}
	
	public static boolean isCollScreen(DCharacter dCharacter){
		return dCharacter.getColX()<=Bit.SCREEN_WIDTH&&dCharacter.getColX()+dCharacter.getColW()>=0;
	}
}
