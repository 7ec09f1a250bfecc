/*
 * Moves a gold-coin counter in a straight line toward a target and draws it there. The constructor
 * fixes a constant velocity, and each run advances one step. When move lands the coin on the
 * target it sets free, which stops further movement. The four-argument draw lays the coin image,
 * the separator image and the count side by side, bottom-aligned at the current position.
 */
package iptv.function;

import iptv.module.Num;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

public class GoldCoin implements Father{
	public double x,y,targX,targY,speedX,speedY;
	public int num;
	public boolean free;
	public GoldCoin(int x,int y,int targX,int targY,int num){
		this.x=x;
		this.y=y;
		this.targX=targX;
		this.targY=targY;
		this.num=num;
		// This is the squared distance, kept at 1 or more, so the velocity always has length 10.
		// For example, going from (0,0) to (30,40) gives d=2500 and a speed of (6,8). Equal start
		// and target points give a speed of 0, and the coin snaps on the first move.
		int d=Math.max(1,((targX-x)*(targX-x)+(targY-y)*(targY-y)));
		speedX=10*(targX-x)/Math.sqrt(d);
		speedY=10*(targY-y)/Math.sqrt(d);
	}
	public void init(){
		
	}
	public void initData(){
		
	}
	public void free(){
		
	}
	public void draw(Graphics g){
		
	}
	public void draw(Graphics g,String goldColor,String comma,Num number){
		Tools.drawImage(g, goldColor, x, y, Graphics.LEFT|Graphics.BOTTOM);
		Tools.drawImage(g, comma, x+ImageCreat.getWidth(goldColor), y, Graphics.LEFT|Graphics.BOTTOM);
		number.draw(g, x+ImageCreat.getWidth(goldColor)+ImageCreat.getWidth(comma), y, num, Graphics.LEFT|Graphics.BOTTOM);
	}
	
	public void run(){
		move();
	}

	private void move() {
		if(!free){
			// Snaps to the target once both axes are within one step, then stops moving for good.
			if(Math.abs(targX-x)<=Math.abs(speedX)&&Math.abs(targY-y)<=Math.abs(speedY)){
				x=targX;
				y=targY;
				free=true;
			}else{
				x+=speedX;
				y+=speedY;
			}
		}
	}

	public void keyDown(int keyCode) {
		
	}
	public void keyUp(int keyCode) {
		
	}
	public void goBack() {
		
	}

	public void process_set(byte state) {
		
	}

}
