/*
 * Shows a tap-hint hand image that bobs diagonally around a set point. show() loads the bitmap and
 * sets the visible flag. run() advances offset on each tick while the hint is visible, and draw()
 * paints the hand at (x + offset, y + offset). close() hides it, resets the motion and recycles
 * the bitmap, and init() simply calls close().
 */
package iptv.module;

import android.graphics.Bitmap;

import iptv.utils.Father;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

/** 
 * 点击提示 
 */
public class Teach implements Father {
    /** 速度 */
    private int speed = 4;
    /** 移动偏移量 */
    private int offset = 0;
	/** X位置 */
	private int x;
	/** Y位置 */
	private int y;
	
	/** 手 */
	private Bitmap shou;
	/** 是否显示 */
	private boolean show;
	
	/** 最大移动偏移量 */
    private final int maxOffset = 20;

    @Override
    public void process_set(byte _state) {};
    
	public Teach() {
	}
	
	@Override
    public void init() {
	    close();
    }

	/** 显示 */
	public void show() {
        shou = Tools.creatBitmap("teach/shou1.png");
		this.show = true;
	}
	
	/** 根据传入值显示 */
	public void show(int x, int y) {
		setPosition(x, y);
		show();
	}
	
	/** 关闭 */
	public void close() {
		this.show = false;
		this.offset = 0;
		// After close the motion restarts at offset 0 with step 2; until the first close the step
		// is 4.
		this.speed = 2;
		free();
	}
	
	@Override
    public void initData() {};
    
    @Override
    public void free() {
        if (shou != null) {
            shou.recycle();
            shou = null;
    	}
	}
	
	/** 设置位置 */
	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	@Override
    public void draw(Graphics g) {
		draw(g, x, y);
    }

    /** [x,y] */
    public void draw(Graphics g, int x, int y) {
    	if (show) {
    		g.getCanvas().drawBitmap(shou,
    				offset + x, offset + y, null);
		}
    }

	@Override
	public void run() {
		if (show) {
			move();
		}
	}

    @Override
    public void keyDown(int keyCode) {};

    @Override
    public void keyUp(int keyCode) {};
    
    @Override
    public void goBack() {};
    
    /** 运动 */
    private void move() {
    	// offset swings between -20 and 20: with speed 2 it reaches 20 after ten ticks, flips, and
    	// walks back to -20.
    	offset += speed;
    	if (Math.abs(offset) >= maxOffset) {
    		speed = -speed;
    	}
    }
    
    /** 是否展示 */
    public boolean showing() {
    	return show;
    }
}
