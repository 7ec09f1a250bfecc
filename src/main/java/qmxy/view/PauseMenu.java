/*
 * Pause overlay with two stacked touch buttons: the first resumes, and the second sets
 * mc.mg.isFree, clears the victory flag and moves the canvas to state 7. Both buttons and the back
 * keys 4 and 7 set the finish flag that isFinish() reports, and nothing here closes the overlay
 * itself. init() registers the button listeners with the canvas and free() removes them, so the
 * two calls are paired.
 */
package qmxy.view;

import android.graphics.NinePatch;

import iptv.data.Bit;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

public class PauseMenu implements Father{
	private boolean finish;
	private String[] img_options;
	
	private NinePatch np_buttonBgOn;
	private NinePatch np_buttonBgLose;
	private TouchClipListener[] tcl_buttons;
	private MainCanvas mc;
	public PauseMenu(MainCanvas mc,HashMap<String, String> bundle) {
		this.mc = mc;
		init();
	}

	@Override
	public void init() {
		img_options = new String[2];
		img_options[0] = "title/biaoti_12.png";
		img_options[1] = "title/biaoti_13.png";
		for(int i = 0;i < img_options.length;i++){
			ImageCreat.addImage(img_options[i]);
		}
		
		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");
		
		tcl_buttons = new TouchClipListener[img_options.length];
		
		final int buttonWidth = 300;
		final int buttonHeight = 80;
		for(byte i = 0;i < tcl_buttons.length;i++){
			// ii is a final copy of the loop variable, so each anonymous listener keeps its own
			// button number.
			final byte ii = i;
			
			// Buttons are centered horizontally at x (SCREEN_WIDTH-300)/2, with y 235 for the
			// first and 370 for the second.
			tcl_buttons[ii] = new TouchClipListener((Bit.SCREEN_WIDTH -buttonWidth)>>1
					,235+135*ii
					,buttonWidth,buttonHeight, new TouchClipAdapter() {
				
				@Override
				public boolean onTouch(int x, int y) {
					return true;
				}
				
				@Override
				public boolean onReleased(int x, int y) {
					switch (ii) {
					case 0:
						PauseMenu.this.finish();
						break;
					case 1:						
						// Sets the flags before switching to state 7, with finish set as well.
						mc.mg.isFree = true;
						PauseMenu.this.finish();
						Bit.isGameVictory = false;
						mc.process_set((byte)7,new HashMap<String, String>());
						break;
					default:
						break;
					}
					return true;
				}
				
				@Override
				public boolean onDrag(int x, int y) {
					return true;
				}
			});
		}
		
		mc.addTouchClipListener(tcl_buttons);
		finish = false;
	}

	@Override
	public void initData() {

	}

	@Override
	public void free() {
		// draw() reads tcl_buttons and img_options, so it must not run after this.
		mc.removeTouchClipListener(tcl_buttons);
		for(int i = 0;i < img_options.length;i++){
			ImageCreat.removeImage(img_options[i]);
			img_options[i] = null;
			tcl_buttons[i] = null;
		}
		img_options = null;
		tcl_buttons = null;
	}

	@Override
	public void draw(Graphics g) {
		for(int i = 0;i < img_options.length;i++){
			// Focused buttons use the "on" 9-patch, and the label image is drawn at the button's
			// center.
			if(tcl_buttons[i].onFocus()){
				Tools.draw9Patch(g, np_buttonBgOn, tcl_buttons[i]);
			}else{
				Tools.draw9Patch(g, np_buttonBgLose, tcl_buttons[i]);
			}
			Tools.drawImage(g, img_options[i],tcl_buttons[i].getCenterX(),tcl_buttons[i].getCenterY(),96);
		}
	}

	@Override
	public void run() {

	}

	@Override
	public void keyDown(int keyCode) {
		switch (keyCode) {
		case 4:
		case 7:
			finish();
			break;

		default:
			break;
		}
	}
	private void finish(){
		finish = true;
	}
	public boolean isFinish(){
		return finish;
	}
	@Override
	public void keyUp(int keyCode) {

	}

	@Override
	public void process_set(byte _state) {

	}

	@Override
	public void goBack() {

	}

}
