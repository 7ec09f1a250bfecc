/*
 * Drives a tappable animated character in MainCity that rests at a home point, flies to a random
 * point at y = -100 when tapped, waits out a timer, then flies back. run() is a four-state machine
 * that moves x and y on each tick and then fits the touch area to the character's collision clip.
 * The constructor registers the touch listener, and free() unregisters it before releasing the
 * timer and the animation.
 */
package iptv.object;

import iptv.animat.DCharacter;
import iptv.data.Bit;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.time.Timer;
import iptv.time.TimerFactory;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

import qmxy.view.MainCity;

public class Bird {
	static final byte STATE_WAIT = 0;
	static final byte STATE_FLY = 1;
	static final byte STATE_COMEHERE = 2;
	static final byte STATE_STAY = 3;
	int tarX;
	int tarY;
	final int giveGold = 50;
	final int time = 100;
	final int UP = 200;
	final int DOWN = 300;
	final int XSPEED = 8;
	/**
	 * Home point; the literal 1225 in fly() and STATE_WAIT equals XX_商人, and the facing is chosen
	 * by which side of home tarX lies on.
	 */
	final int XX_商人 = 1225;
	final int YY_商人 = 525;
	byte state;
	final byte DIRE_STAND = 0;
	final byte DIRE_LFLY = 2;
	final byte DIRE_RFLY = 1;
	
	DCharacter dCharacter;
	int x;
	int y;
	Timer timer;
	TouchClipListener tc;
	public MainCity mc;
	
	public Bird(MainCity mc){
		dCharacter = new DCharacter("city/yingwu.role",9);
		state = STATE_STAY;
				
		x = XX_商人;
		y = YY_商人;
			
		tc = new TouchClipListener(dCharacter.getColClip(), new TouchClipAdapter(){

			@Override
			public boolean onTouch(int x, int y) {
				return fly();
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
		
		timer = TimerFactory.createTimer();
		timer.setMax(time);
		// reset() moves the bird to (-120, 250), but state is STATE_STAY, so the first run() puts
		// it back at home.
		reset();
		timer.start();
		
		this.mc = mc;
		addTc();
	}	


	public void draw(Graphics g, int offx) {
		dCharacter.paint(g, x - offx, y);
	}
 
	public void run() {
		switch(state){
		case STATE_WAIT:
			// The timer is restarted on arrival in STATE_FLY; once it reports isCD, the bird turns
			// toward home.
			if(timer.isCD){
				state = STATE_COMEHERE;
				if(tarX > 1225){
					dCharacter.setDire(DIRE_LFLY);
				}
				else
					dCharacter.setDire(DIRE_RFLY);
			}
			break;
		case STATE_FLY:
			// Each step is 14 pixels along the line to the target. The flight ends once both axes
			// are within one step.
			int R1 = ((tarX-x)*(tarX-x)+(tarY-y)*(tarY-y));
			int speedX1 = (int) ((tarX-x)*14/Math.sqrt(R1));
			int speedY1 = (int) ((tarY-y)*14/Math.sqrt(R1));
			// E.g. dx = 30 and dy = 40 give sqrt(R1) = 50, so the steps are 8 and 11 after
			// truncation toward zero. If the bird already sits on the target, 0/0.0 is NaN, which
			// casts to 0, and the flight ends at once.
			if(Math.abs(tarX - x)>Math.abs(speedX1) || Math.abs(tarY - y)>Math.abs(speedY1)){
	    		x +=speedX1;
	    		y +=speedY1;
			}else{
				x = tarX;
	    		y = tarY;
				state = STATE_WAIT;
				timer.restart();
			}
			break;
		case STATE_COMEHERE:
			int R = ((XX_商人-x)*(XX_商人-x)+(YY_商人-y)*(YY_商人-y));
			int speedX = (int) ((XX_商人-x)*14/Math.sqrt(R));
			int speedY = (int) ((YY_商人-y)*14/Math.sqrt(R));
			if(Math.abs(XX_商人 - x)>Math.abs(speedX) || Math.abs(YY_商人 - y)>Math.abs(speedY)){
	    		x +=speedX;
	    		y +=speedY;
			}else{
				x = XX_商人;
	    		y = YY_商人;
				dCharacter.setDire(DIRE_STAND);
				state = STATE_STAY;
			}
			break;
		case STATE_STAY:
			x = XX_商人;
    		y = YY_商人;
			break;
		}
		touchClipMove();
	}
	
	private void reset() {
		x = -120;
		y = 250;
	}
	
	protected boolean fly() {
		boolean b = false;
		// A tap only works in viewState 0 while the bird rests at home; otherwise it returns false
		// and nothing changes.
		if (mc.viewState == 0 && state == STATE_STAY) {
    		tarX = Tools.getRandom(0, Bit.SCREEN_WIDTH*2);
    		tarY = -100;
    		if(tarX > 1225){
    			dCharacter.setDire(DIRE_RFLY);
    		}
    		else
    			dCharacter.setDire(DIRE_LFLY);
    		state = STATE_FLY;
    		b = true;
    		MainCanvas.getInstance().sound.play(10);
		}
		return b;
	}
	
	public void removeTc(){
		mc.mc.removeTouchClipListener(tc);
	}
	
	public void addTc(){
		mc.mc.addTouchClipListener(tc);
	}
	
	public void free() {
		timer.free();
		timer = null;
		// removeTc reads mc, so it must run before mc is set to null.
		removeTc();
		mc = null;
		tc = null;
		dCharacter.remove();
		dCharacter = null;
	}
	public boolean visible(){
		return mc.viewState == 0;
	}
	
	/** 处理点击区域 */
	private void touchClipMove() {
		tc.setBouns(dCharacter.getColClip());
	}
}
