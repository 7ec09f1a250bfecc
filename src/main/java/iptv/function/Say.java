/*
 * Shows timed speech bubbles over sprites, and run alternates two phases on one timer. While no
 * bubble is shown, a wait of 100 ends in startShow. That call restarts the wait if the current
 * speaker is missing or dead, or else shows a random phrase for 15. When that time runs out,
 * resetTime clears the speaker and the wait starts again. Every startShow also calls the sprite
 * manager's setSaySprite. The Boss overload draws a boss's own line, sized to its text.
 */
package iptv.function;

import android.graphics.Color;
import android.graphics.NinePatch;

import iptv.main.MainCanvas;
import iptv.time.Timer;
import iptv.time.TimerFactory;
import iptv.utils.Tools;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;
import qmxy.sprite.Boss;
import qmxy.sprite.Sprite;

public class Say {
	private final int LEFT = 10;
	private final int TOP = 10;
	private final int BOTTOM = 24;
	public Sprite s;
	private String str;
	private boolean show;
	private Timer time;
	private int bubbleWidth;
	public Say(){
		show = false;
		time = TimerFactory.createTimer();
		np_sayBg = Tools.make9Patch("gui/say.9.png");
		resetTime();
	}
	private void resetTime(){
		str = null;s=null;show=false;
		time.start(100);
	}
	private void startShow(){
		if(noID()){
			resetTime();
		}else{
			str = getWord();
			show = true;
			time.start(15);
		}
		MainCanvas.mc.mg.spriteManager.setSaySprite(); 
	}
	public boolean noID(){return s==null||s.isDeath();}
	public void setSayID(Sprite s){
		this.s = s;
	}
	public boolean isShow(){return show;}
	public void draw(Graphics g){
		if(show && s != null && !s.isDeath()&& !s.isFree()){
			draw9Patch(g,s.getX() - MainGame.offset, s.getY() - 88 - 30,264,24);
			Tools.drawString(g, str, s.getX() - MainGame.offset, s.getY() - 88 - 30,96,24,Color.BLACK);
		}
	}
	private NinePatch np_sayBg;
	private void draw9Patch(Graphics g, int x, int y, int w, int h){
		// The bubble is 80% of the requested width, shifted right by 5% of that width, centred on
		// x less LEFT, and grown by TOP+BOTTOM. For example, w=264 gives a bubble 211 wide, with
		// its left edge at x-105 and a height of 58.
		w = w * 80 / 100;
		x = x + 5 * w / 100;
		Tools.draw9Patch(g, np_sayBg, x - w / 2 - LEFT, y - h / 2, w, h + BOTTOM + TOP);
	}
	public void run() {
		if(show){
			if(time.isCD()){
				resetTime();
			}
		}else{
			if(time.isCD()){
				startShow();
			}
		}
	}
	
	public void draw(Graphics g, Boss boss) {
		if(boss.saying()){
			g.setFont(Font.getFont(0, 0, 36));
			// The width is measured with the size-36 font that was just set, so the bubble fits
			// the boss text.
			bubbleWidth = (int) g.paint.measureText(boss.getSayStr());
			draw9Patch(g,boss.getX() - MainGame.offset, boss.getY()-176,bubbleWidth,24);
			Tools.drawString(g, boss.getSayStr(), boss.getX() - MainGame.offset, boss.getY()-176,96,24,Color.BLACK);
		}
	}

	private String getWord() {
		String str = null;
		switch(Tools.getRandom(0, 15)){
			case 0:{str="再往前走会死么";}break;
			case 1:{str="老子信了你的邪";}break;
			case 2:{str="勇往直前";}break;
			case 3:{str="我想回家";}break;
			case 4:{str="为何放弃治疗";}break;
			case 5:{str="涨姿势了";}break;
			case 6:{str="小伙伴们都惊呆了";}break;
			case 7:{str="一切以生命为重";}break;
			case 8:{str="不抛弃~不放弃~";}break;
			case 9:{str="不要迷恋哥";}break;
			case 10:{str="碉堡了";}break;
			case 11:{str="帅人不计小人过";}break;
			case 12:{str="长得跟闹着玩似的";}break;
			case 13:{str="这事不赖我";}break;
			case 14:{str="大王~再打我一次";}break;
			default:{str="再往前走会死么";}break;
		}
		return str;
	}
}
