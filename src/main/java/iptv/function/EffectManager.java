/*
 * Holds live effects in one Vector: the add methods append new Effect objects, and draw frees and
 * removes finished ones while drawing only those on screen. removeAllEffect frees each in turn;
 * free also nulls the Vector, so no add or draw may follow it.
 */
package iptv.function;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import qmxy.sprite.Effect;

/**
 * 特效管理器
 * 
 */
public class EffectManager {
	public Vector<Effect> v_effect;

	public EffectManager() {
		v_effect=new Vector<Effect>();
	}

	public void addEffect(int x, int y, String res) {
		v_effect.addElement(new Effect(x, y, res));
	}

	public void addEffect(int x, int y, byte type,String res) {
		v_effect.addElement(new Effect(x, y, type,res));
	}
	
	public void addEffect(int x, int y, String res, byte dire) {
		v_effect.addElement(new Effect(x, y, res, dire));
	}

	public void draw(Graphics g) {
		for (int i = 0; i < v_effect.size(); i++) {
			Effect e = v_effect.elementAt(i);
			if (e.isFree()) {
				e.free();
				v_effect.removeElementAt(i);
				// Steps back so the entry that slid into slot i is not skipped.
				i--;
			} else {
				if (!e.isColScreen()) {
					continue;
				}
				e.draw(g);
			}
		}
	}

	public void removeAllEffect() {
		while (v_effect.size() > 0) {
			Effect e = v_effect.elementAt(0);
			e.free();
			v_effect.removeElementAt(0);
		}
		v_effect.removeAllElements();
	}

	public void free() {
		removeAllEffect();
		v_effect=null;
	}
}
