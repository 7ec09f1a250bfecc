/*
 * Shows a placeholder top-up screen: the background, a static back button image and the centred
 * text 充值, with no state or touch handling. Only the back key reacts, returning to the view
 * recorded in MainCanvas.fromWhere.
 */
package qmxy.view;

import iptv.data.Bit;
import iptv.main.MainCanvas;
import iptv.module.BackView;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

public class Charge implements Father{
	public MainCanvas mc;
	private BackView backView;
	public Charge(MainCanvas mc,HashMap<String,String> bundle){
		this.mc=mc;
		init();
		initData();
	}
	public void process_set(byte _state) {

	}
	public void init() {
		backView=new BackView("title/biaoti_7.png");
		ImageCreat.addImage("gui/an_0.png");
		ImageCreat.addImage("font/zi_0.png");
	}
	public void initData() {

	}
	public void free() {
		backView.free();
		backView=null;
	}
	public void draw(Graphics g) {
		backView.draw(g);
		drawButton(g);
		// Centred by halving the screen width and height.
		Tools.drawString(g, "充值", Bit.SCREEN_WIDTH>>1, Bit.SCREEN_HEIGHT>>1, 66, 40, 0xFFffffff);
	}
	private void drawButton(Graphics g){
		Tools.drawImage(g, "gui/an_0.png", 977, 683, 96);
		Tools.drawImage(g, "font/zi_0.png", 977, 683, 96);
	}
	public void run() {

	}
	public void keyDown(int keyCode) {
		switch (keyCode) {
		case 4:
			goBack();
			break;
		}
	}

	public void keyUp(int keyCode) {

	}

	public void goBack() {
		// Goes to whichever view MainCanvas.fromWhere names, with an empty bundle.
		mc.process_set(MainCanvas.fromWhere, new HashMap<String, String>());
	}

}
