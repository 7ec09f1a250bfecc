/*
 * Plays a short intro: two sentences typed out one character per frame, then a fade to black that
 * loads another view. A full-screen touch listener makes the first tap show both sentences at once
 * and a later tap start the fade. Otherwise run adds 50 to waitTime per tick and starts the fade
 * at 5000.
 */
package qmxy.view;

import android.graphics.Paint;

import iptv.data.Bit;
import iptv.function.Clip;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.utils.Father;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

public class XiTianZhiHou implements Father{

	private MainCanvas mc;
	
	private TouchClipListener tc_fullScreen;
	
	private int strIndex = 0;
	
	private String[] str_dialog = {
		"师徒四人取经之后又在做什么呢",
			"我们的故事是从西天取经回来之后开始的。"
	};
	
	/**
	 * 0 or 1 while that sentence is being typed. 2 means both sentences are complete.
	 */
	private int curStrIndex = 0;
	
	private int waitTime = 0;
	
	private boolean isGoMainCity = false;
	
	private Paint p = new Paint();
	
	private int alpha = 0;
	
	public XiTianZhiHou(MainCanvas _mc) {
		mc = _mc;
		init();
	}

	@Override
	public void process_set(byte _state) {

	}

	@Override
	public void init() {
		tc_fullScreen = new TouchClipListener(Clip.getFullScreenClip(),
				new TouchClipAdapter() {

					@Override
					public boolean onTouch(int _x, int _y) {
						return true;
					}

					@Override
					public boolean onReleased(int _x, int _y) {
						//第一次点击显示全部文字，之后点击进入主城
						if(curStrIndex < 2){
							curStrIndex = 2;
						}else{
							if (isGoMainCity == false) {
								// Setting waitTime to 5000 stops run's countdown, so the fade
								// starts only once.
								waitTime = 5000;
								isGoMainCity = true;
							}
						}

						return true;
					}

					@Override
					public boolean onDrag(int _x, int _y) {
						return true;
					}

				});
		mc.addTouchClipListener(tc_fullScreen);
	}

	@Override
	public void initData() {

	}

	@Override
	public void free() {
		mc.removeTouchClipListener(tc_fullScreen);
	}

	@Override
	public void draw(Graphics g) {
		Tools.drawImage(g, "gui/ui_56.png", Bit.SCREEN_WIDTH/2, 0, 80);
		
		drawStrings(g);
		
		//渐黑后进入主城
		if (isGoMainCity) {
			// alpha steps 0, 20, …, 240, then 260 is clamped to 255, so the load happens on the
			// 14th faded frame.
			if (alpha == 255) {
				mc.process_setAndLoad((byte) 7,
						new HashMap<String, String>());
			}
			p.setAlpha(alpha);
			g.getCanvas().drawRect(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT,p);
			alpha += 20;
			if (alpha > 255) {
				alpha = 255;
			}
		}
	}

	@Override
	public void run() {
		if (waitTime < 5000) {
			waitTime += 50;
		} else {
			if (isGoMainCity == false) {
				p.setColor(0);
				p.setStyle(Paint.Style.FILL);
				isGoMainCity = true;
			}
		}
	}

	@Override
	public void keyDown(int _keyCode) {

	}

	@Override
	public void keyUp(int _keyCode) {

	}

	@Override
	public void goBack() {

	}
	
	//逐字显示当前句，之前的句子整句显示
	private void drawStrings(Graphics g){
		if(curStrIndex < 2){
			// strIndex goes from 0 to the sentence length. For example, a 3-character sentence
			// takes four frames before logicNext moves on.
			if(strIndex < str_dialog[curStrIndex].length()+1){
				// For sentence 1, x = 406 − 106 = 300 and y = 610 + 45 = 655, which matches where
				// the finished sentence is redrawn below.
				Tools.drawString(g, str_dialog[curStrIndex].substring(0, strIndex), 406-curStrIndex*106, 610+curStrIndex*45, 1100, 38, -1, 36, true, 0xff000000);
				strIndex++;
				
				if(strIndex == str_dialog[curStrIndex].length()+1){
					logicNext();
				}
			}
		}
		
		if(curStrIndex > 0){
			Tools.drawString(g, str_dialog[0], 406, 610, 1100, 38, -1, 36, true, 0xff000000);
		}
		if(curStrIndex > 1){
			Tools.drawString(g, str_dialog[1], 300, 655, 1100, 38, -1, 36, true, 0xff000000);
		}
	}
	
	private void logicNext(){
		if(curStrIndex < 2){
			curStrIndex++;
			strIndex = 0;
		}
	}

}
