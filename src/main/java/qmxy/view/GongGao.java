/*
 * Shows a notice screen: a background view with a title image, a close-button graphic and a
 * centred line of text. The constructor runs init before initData, and init registers the button
 * and label images that drawButton later draws by path. free releases the background view. Key
 * code 4 returns to the state stored in MainCanvas.fromWhere.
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

/**
 * 游戏 --> 公告
 *
 */
public class GongGao implements Father {

	private BackView backView;
	
	public MainCanvas mc;
	
	public GongGao(MainCanvas _mc, HashMap<String, String> map){
		mc = _mc;
		
		init();
		initData();
	}
	
	@Override
	public void process_set(byte _state) {
		
	}

	@Override
	public void init() {
		backView = new BackView( "title/biaoti_8.png");
		
		//关闭按钮；
		ImageCreat.addImage("gui/an_0.png");
		// Both images are drawn at the same point with the same anchor, so the label image sits on
		// top of the button image.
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
	public void draw(Graphics g) {
		backView.draw(g);
		drawButton(g);
		// The text is anchored at the screen centre, since shifting right by one halves the width
		// and height.
		Tools.drawString(g, "公告", Bit.SCREEN_WIDTH >> 1, Bit.SCREEN_HEIGHT >> 1, 66, 40, -1);
		
		
	}
	
	private void drawButton(Graphics g){
		Tools.drawImage(g, "gui/an_0.png", 977, 683, 96);
		Tools.drawImage(g, "font/zi_0.png", 977, 683, 96);

	}

	@Override
	public void run() {
		
	}

	@Override
	public void keyDown(int _key) {
		switch(_key){
		case 4:
			goBack();
			return;
		default:
			return;
		}
	}
	@Override
	public void keyUp(int _key) {
		
	}
	
	@Override
	public void goBack() {
		// The empty map gives the target state no parameters.
		mc.process_set(MainCanvas.fromWhere, new HashMap<String, String>());
	}

}
