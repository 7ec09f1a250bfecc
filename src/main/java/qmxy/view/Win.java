/*
 * Shows a screen with a titled background, a button drawn from two images and the text "充值" at the
 * screen centre. Key code 4 returns to the screen held in MainCanvas.fromWhere.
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

public class Win implements Father{
	
	private BackView backView;
	
	public MainCanvas mc;
	
	public Win(MainCanvas mc,HashMap<String,String> bundle){
		this.mc = mc;
		init();
		initData();
	}
	
	@Override
	public void process_set(byte status) {
		
	}
	
	@Override
	public void draw(Graphics g) {
		backView.draw(g);
		drawButton(g);
		Tools.drawString(g,"充值",Bit.SCREEN_WIDTH>>1,Bit.SCREEN_HEIGHT>>1,66,40,0xffffffff);
	}
	
	private void drawButton(Graphics g){
		// Both images use the same point and anchor 96, so the label image sits on top of the
		// button image.
		Tools.drawImage(g, "gui/an_0.png", 977, 683, 96);
		Tools.drawImage(g, "font/zi_0.png", 977, 683, 96);
	}

	@Override
	public void init() {
		// Registers the two images that drawButton draws every frame. free releases only backView.
		backView = new BackView("title/biaoti_7.png");
		ImageCreat.addImage("gui/an_0.png");
		ImageCreat.addImage("font/zi_0.png");
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void free() {
		backView.free();
		backView = null;
	}

	@Override
	public void keyDown(int keyCode) {
		switch (keyCode) {
		case 4:
			goBack();
			break;
		}
	}

	@Override
	public void keyUp(int keyCode) {
		
	}

	@Override
	public void run() {
		
	}

	@Override
	public void goBack() {
		// Passes an empty bundle, not null.
		mc.process_set(MainCanvas.fromWhere, new HashMap<String,String>());
	}
	
}
