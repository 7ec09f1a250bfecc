package iptv.function;

import android.graphics.Rect;

import javax.microedition.lcdui.Graphics;

import qmxy.sprite.Sprite;

/**
 * 
 * 快捷使用监听器
 * 
 * 
 */
public class TouchClipListener {
	/**
	 * Touch area that tracks press, focus and drag state, and forwards events to an adapter.
	 */
	public int x, y, w, h; // 区域
	public int sid; // 序列号
	private boolean onPush; // 是否有效果处理抬起
	private boolean onFocus;
	private TouchClipAdapter adapter;

	/**
	 * 快捷监听器
	 * 
	 * @param x
	 *            区域左上x坐标
	 * @param y
	 *            区域左上y坐标
	 * @param w
	 *            区域宽
	 * @param h
	 *            区域高
	 * @param adapter
	 *            实现触屏接口的类
	 */
	public TouchClipListener(int x, int y, int w, int h,
			TouchClipAdapter adapter) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.adapter = adapter;
		onPush = false;
		onFocus = false;
		// Serial shares one counter with sprites, so numbers never repeat between the two.
		sid = ++Sprite.SERINAL;
	}

	public TouchClipListener(Clip c, TouchClipAdapter adapter) {
		this.x = c.x;
		this.y = c.y;
		this.w = c.w;
		this.h = c.h;
		this.adapter = adapter;
		onPush = false;
		onFocus = false;
		sid = ++Sprite.SERINAL;
	}

	/**
	 * 是否在区域内
	 * 
	 * @param x
	 *            触屏x
	 * @param y
	 *            触屏y
	 * @return
	 */
	public boolean inClip(int x, int y) {
		// Both edges are inclusive, so the hit area is w+1 by h+1.
		boolean b = x >= this.x && x <= this.x + w && y >= this.y
				&& y <= this.y + h;
		return b;
	}

	/**
	 * 压下按钮,下次释放触屏时将会调用 release 设置触屏事件为拖拽可以响应拖拽drag
	 */
	public void push() {
		onFocus = true;
		onPush = true;
	}

	public void reset() {
		onPush = false;
		onFocus = false;
	}

	/**
	 * 设置触屏监听区域
	 * 
	 * @param x
	 *            监听区域左上x坐标
	 * @param y
	 *            监听区域左上y坐标
	 * @param w
	 *            监听区域宽
	 * @param h
	 *            监听区域高
	 */
	public void setBouns(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	public void setBouns(Clip clip) {
		setBouns(clip.x, clip.y, clip.w, clip.h);
	}

	public void setBouns(Rect rect) {
		// Right and bottom become width and height.
		setBouns(rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top);
	}
	
	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * 座标为模拟座标
	 * 
	 * @param tx
	 * @param ty
	 * @return
	 */
	public boolean preess(int tx, int ty) {
		return adapter.onTouch(tx, ty);
	}

	/**
	 * 是否有效收抬会调用子类
	 * 
	 * @param tx
	 * @param ty
	 */
	public boolean release(int tx, int ty) {
		// Adapter exceptions are logged and count as false. State is always reset, whatever
		// happens.
		boolean ret = false;
		if (onFocus) {
			try {
				ret = adapter.onReleased(tx, ty);
			} catch (Exception e) {
				System.err.println(e);
			}
		}
		reset();
		return ret;
	}

	/**
	 * 释放所有引用
	 */
	public void free() {
		this.adapter = null;
	}

	/**
	 * 座标为模拟座标
	 * 
	 * @param tx
	 * @param ty
	 */
	public void move(int tx, int ty) {
		// Leaving the area drops the push. Coming back restores focus but not the push, so
		// dragging stays off until the next push.
		if (inClip(tx, ty)) {
			onFocus = true;
		} else {
			onPush = false;
			onFocus = false;
		}
		
	}

	/**
	 * Forwards only while pushed.
	 */
	public boolean drag(int tx, int ty) {
		boolean ret = false;
		if (onPush) {
			try {
				ret = adapter.onDrag(tx, ty);
			} catch (Exception e) {
				System.err.println(e);
			}
		}
		return ret;
	}

	public void drawClip(Graphics g) {
		g.setColor(0x00FF00);
		// Subtracting 1 keeps the outline inside the w by h area.
		g.drawRect(x, y, w - 1, h - 1);
	}

	public boolean onFocus() {
		return onFocus;
	}

	public boolean onPush() {
		return onPush;
	}

	public Rect getRect() {
		return new Rect(x, y, x + w, y + h);
	}
	
	public int getCenterX() {
		return x + w / 2;
	}
	public int getCenterY() {
		return y + h / 2;
	}
}
