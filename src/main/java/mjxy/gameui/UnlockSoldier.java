/*
 * Shows an unlock notice for the soldier type picked by mg.unlockIndex, with that soldier's role
 * animation drawn below the message. init builds the message and registers a touch area over its
 * tips button; releasing it calls goBack, which sets the game to state 12. Each run call copies
 * the button's focus into msgFocusIndex, and draw passes that index to the message. free
 * unregisters the touch area and releases the message and character.
 */
package mjxy.gameui;

import iptv.animat.DCharacter;
import iptv.data.Bit;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.module.Msg;
import iptv.utils.Father;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;

public class UnlockSoldier implements Father {
	
	private DCharacter dc_sold;
	private Msg msg;
	private byte msgFocusIndex;
	
	private TouchClipListener tc_Tips;
	
	private MainGame mg;
	
	public UnlockSoldier(MainGame mg)
	{
		this.mg = mg;
		init(); 
		initData();
	}
	@Override
	public void process_set(byte _state) {
	}

	@Override
	public void init()
	{
		msg = new Msg();
		// Indexes 3, 4 and 5 are handled, each setting both the message text and the matching role
		// file.
		switch(mg.unlockIndex)
		{
			case 3:
				 msg.show("[骑兵]已解锁。", (byte)1,(byte)15);
				 dc_sold = new DCharacter("role/enemy_1_3.role",1);
			break;
			case 4:
				msg.show("[术士]已解锁。", (byte)1,(byte)15);
				dc_sold = new DCharacter("role/enemy_1_4.role",1);
			break;
			case 5:
				msg.show("[巨猿]已解锁。", (byte)1,(byte)15);
				dc_sold = new DCharacter("role/enemy_1_5.role",1);
			break;
		}
		// Covers the message's tips button clip; onTouch returns false, so only the release acts.
		tc_Tips = new TouchClipListener(msg.getBtnClipTips(),
				new TouchClipAdapter() {
					
					@Override
					public boolean onTouch(int x, int y) {
						return false;
					}
					
					@Override
					public boolean onReleased(int x, int y) {
						goBack();
						return true;
					}
					
					@Override
					public boolean onDrag(int x, int y) {
						return false;
					}
				});
		mg.mc.addTouchClipListener(tc_Tips);
	}

	private void setButtonFocus()
	{
		// Gives 1 while the tips button has focus and 0 otherwise, for msg.draw.
		if(tc_Tips.onFocus()) msgFocusIndex = 1;
		else msgFocusIndex = 0;
	}
	
	@Override
	public void initData() {

	}

	@Override
	public void free() {
		
		if(msg != null) {
			msg.free();
			msg = null;
		}
		
		if(dc_sold != null) {
			dc_sold.remove();
			dc_sold = null;
		}
		
		if(tc_Tips != null) {
			mg.mc.removeTouchClipListener(tc_Tips);
			tc_Tips = null;
		}
		mg = null;
		
	}

	@Override
	public void draw(Graphics g) {
		msg.draw(g, msgFocusIndex);
		// Centred horizontally, 128 pixels below mid-height.
		dc_sold.paint(g, Bit.SCREEN_WIDTH>>1, ((Bit.SCREEN_HEIGHT/2)+88)+40);
	}

	@Override
	public void run() {
		setButtonFocus();
	}

	@Override
	public void keyDown(int keyCode) {
	}

	@Override
	public void keyUp(int keyCode) {
	}

	@Override
	public void goBack() {
		mg.process_set((byte) 12);
	}

}
