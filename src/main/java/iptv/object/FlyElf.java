/*
 * Runs a tappable character in MainCity that, after a random wait, zigzags rightward from x = -120
 * until it passes maxX. Tapping it plays an effect animation at that spot and calls mc.addCoin.
 * run() cycles through STATE_WAIT, STATE_MOVE and STATE_OVER under a Timer, and the hit area
 * follows the character only while it moves.
 */
package iptv.object;

import iptv.animat.DCharacter;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.time.Timer;
import iptv.time.TimerFactory;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

import qmxy.view.MainCity;

public class FlyElf {

	static final byte STATE_WAIT = 0;
	static final byte STATE_MOVE = 1;
	static final byte STATE_OVER = 2;
	final int time = 200;
	final int  UP = 200;
	final int  DOWN = 300;
	byte state;
	final int XSPEED = 8;
	/**
	 * Not final because move() flips its sign at the band edges. reset() leaves it alone, so each
	 * crossing starts in whichever vertical direction the last one ended with.
	 */
	int YSPEED = 5;
	DCharacter dCharacter;
	DCharacter dc_effect;
	int x;
	int y;
	Timer timer;
	TouchClipListener tc;
	MainCity mc;
	int maxX;

	public FlyElf(MainCity mc, int maxX) {
		dCharacter = new DCharacter("city/jingling.role",9);
		dc_effect = new DCharacter("skill/j7_1.role", 4);
		ImageCreat.addImage("gui/ui_54.png");
		ImageCreat.addImage("font/zi_27.png");
		tc = new TouchClipListener(dCharacter.getColClip(), new TouchClipAdapter(){

			@Override
			public boolean onTouch(int x, int y) {
				return touch();
			}

			@Override
			public boolean onReleased(int x, int y) {
				return visible();
			}

			@Override
			public boolean onDrag(int x, int y) {
				return  visible();
			}
			
		});
		this.maxX = maxX;
		timer = TimerFactory.createTimer();
		timer.setMax(time);
		reset();
		timer.start();
		this.mc = mc;
		addTc();
	}

	public void draw(Graphics g, int offx) {
		switch(state){
		case STATE_MOVE:
			dCharacter.paint(g, x - offx, y);
			break;
		case STATE_OVER:
			dc_effect.paint(g, x - offx, y);
			break;
			
		}
	}
 
	public void run() {
		switch(state){
		case STATE_WAIT:
			if(timer.isCD){
				// Each time the timer expires there is an even chance, by getRandomPercentage()
				// below 50, to start a crossing; otherwise the wait repeats.
				if(Tools.getRandomPercentage() < 50){
					state = STATE_MOVE;
				}
				else
					timer.start(time);
			}
			break;
		case STATE_MOVE:
			// The bound is checked before move(), so one step follows the reset: x = -120 becomes
			// -112.
			if(x > maxX){
				reset();
				timer.start(time);
				state = STATE_WAIT;
			}
			move();
			touchClipMove();
			break;
		case STATE_OVER:
			if(dc_effect.isOver){
				timer.start(time);
				state = STATE_WAIT;
				dc_effect.resetDire();
				reset();
			}
			break;
		}
	}
	
	private void reset() {
		x = -120;
		y = 250;
	}
	
	private void move() {		
		x += XSPEED;
		y += YSPEED;
		// Starting from y = 250 with YSPEED 5, y reaches 305 after eleven steps, which flips the
		// sign.
		if(y < UP || y > DOWN){
			YSPEED = -YSPEED;
		}
	}
	
	protected void addGold() {
		MainCanvas.getInstance().sound.play(6);
		mc.addCoin(x - MainCity.x_offset, y);
	}
	
	/**
	 * removeTc reads mc, so it must run before mc is set to null.
	 */
	public void free() {
		timer.free();
		timer = null;
		removeTc();
		mc = null;
		tc = null;
		dCharacter.remove();
		dCharacter = null;
		dc_effect.remove();
		dc_effect = null;
	}
	public boolean touch() {
		boolean b = false;
		if (mc.viewState == 0 && state == STATE_MOVE) {
    		touchClipGoOut();
			state = STATE_OVER;
			addGold();
    		b = true;
		}
		return b;
	}
	public boolean visible(){
		return mc.viewState == 0;
	}
	
	public void removeTc(){
		mc.mc.removeTouchClipListener(tc);
	}
	
	public void addTc(){
		mc.mc.addTouchClipListener(tc);
	}
	
	/** 处理点击区域 */	
	private void touchClipGoOut() {
		// An empty box at (-1, -1), so the character cannot be tapped again while the effect
		// plays.
		tc.setBouns(-1, -1, 0, 0);
	}
	
	/** 处理点击区域 */
	private void touchClipMove() {
		tc.setBouns(dCharacter.getColClip());
	}
}
