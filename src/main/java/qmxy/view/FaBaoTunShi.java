/*
 * Runs a screen where the player fills two slots, a main treasure and one to be consumed, by
 * dragging items out of a paged five-column grid, then starts a merge. The constructor builds
 * resources and listeners, and process_set swaps the touch listeners registered with the canvas
 * for each state. Each frame, draw renders the slots, grid and details, and while merging drawLeft
 * also moves the animation forward and calls do_吞噬 when it ends. Touch callbacks and drawing share
 * buff1, buff2 and dragIndex: buff1 and buff2 are indexes into v_buffs, and Integer.MIN_VALUE
 * means empty or no drag.
 */
package qmxy.view;

import android.graphics.NinePatch;
import android.graphics.Paint;

import iptv.animat.DCharacter;
import iptv.data.Bit;
import iptv.data.Rms;
import iptv.data.XmlData;
import iptv.debug.D;
import iptv.function.Clip;
import iptv.function.Collision;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.module.Arrows;
import iptv.module.BackView;
import iptv.module.Fraction;
import iptv.module.Msg;
import iptv.module.Num;
import iptv.module.RoundRect;
import iptv.object.TmpFabao;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Toas;
import iptv.utils.Tools;

import java.util.HashMap;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class FaBaoTunShi implements Father, TouchClipAdapter{
	
	private static final byte STATE_NORMAL = 0x00;
	private static final byte STATE_askSHOP = 0x02;
	private static final byte STATE_ING = 0x03;
	
	/**
	 * Starts at -128, which matches no case, so the first process_set call has no old listeners to
	 * remove.
	 */
	private byte viewState = -128;
	/**
	 * Set while process_set runs; the release handlers of the buttons and dialog return early
	 * while it is set.
	 */
	private boolean processLock = false;
	// 数据
	private Vector<TmpFabao> v_buffs = new Vector<TmpFabao>();
	
	/**
	 * Bonus text for the focused treasure, built by refresh属性加成 and appended to the details text
	 * in drawList.
	 */
	private String str_属性加成;
	/**
	 * A treasure ID, not an index into v_buffs; an ID stays valid when removals shift the list.
	 */
	private int lastFocusBuffID;
	private int buff1;
	private int buff2;
	
	// 组件类
	private Fraction fraction;
	private RoundRect rr_leftBg;
	private RoundRect rr_itemBg;
	private NinePatch np_buttonBgOn;
	private NinePatch np_buttonBgLose;
	private Num number_large;
	private BackView backView;
	private Arrows arrows;
	
	private Msg msg;

	private DCharacter dc_hero;
	private DCharacter dc_focus;
	private DCharacter dc_money;
	private DCharacter[] dc_face;

	private Paint alphaP;
	
	// 接口类
	private TouchClipListener tc_screen;
	private TouchClipListener[] tc_buttons_normal;
	private TouchClipListener tc_arrowsL;
	private TouchClipListener tc_arrowsR;

	private TouchClipListener tc_msgY;
	private TouchClipListener tc_msgN;
	
	// 按钮的位置:X,Y坐标和宽度
	private int[][] buttonXYW_normal = { { 189, 289, 232					}, 
										 { 1001, 638, 232				},
										   };

	// 主法宝和被吞噬法宝的槽位
	private final Clip clip_buff1 = new Clip(136, 166, 120, 120);
	private final Clip clip_buff2 = new Clip(352, 166, 120, 120);
	
	// 按钮的字
	private String[] str_buttons_normal = { "font/zi_45.png", "font/zi_0.png" };

	// 常量
	private final byte speed = 10;
	/**
	 * Twenty cells per page in rows of five, so each page has four rows.
	 */
	final int _每页几个 = 20;
	final int _每行几个 = 5;
	
	// 数据
	int totalPage;
	int page = 0;
	/**
	 * Integer.MIN_VALUE means no drag; 0 or more is a v_buffs index from the grid; BUFF1INDEX or
	 * BUFF2INDEX means a slot is being dragged.
	 */
	int dragIndex = Integer.MIN_VALUE;
	int dragX = Integer.MIN_VALUE;
	int dragY = Integer.MIN_VALUE;
	
	/**
	 * Dialog button focus from setButtonFocus: 0 none, 1 yes, 2 no.
	 */
	private byte focusIndex;
	/**
	 * Frame counter for the merge animation; STATE_ING resets it to 0 and drawLeft increments it.
	 */
	private int offstep;

	/**
	 * Both slot codes are negative, so they cannot clash with a grid index.
	 */
	private static final int BUFF2INDEX = -2;

	private static final int BUFF1INDEX = -1;
	
	public MainCanvas mc;
	
	// 参数
	private HashMap<String, String> tBundle;
	
	/** 构造函数 */
	public FaBaoTunShi(MainCanvas mc, HashMap<String, String> bundle) {
		this.mc = mc;
		tBundle = bundle;
		
		// init must run before process_set because process_set registers listeners that init
		// creates.
		init();
		initData();
		process_set(STATE_NORMAL);
	}
	
	@Override
	public void process_set(byte _state) {
		// Old-state listeners are removed before new ones are added, so each tap reaches only the
		// active state's areas.
		processLock = true;
		switch (viewState) {
		case STATE_NORMAL:
			mc.removeTouchClipListener(tc_screen);
			mc.removeTouchClipListener(tc_buttons_normal);
			mc.removeTouchClipListener(tc_arrowsL);
			mc.removeTouchClipListener(tc_arrowsR);
			break;

		case STATE_askSHOP:
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
			
		default:
			break;
		}
		viewState = _state;
		switch (_state) {
		case STATE_NORMAL:
			mc.addTouchClipListener(tc_screen);
			mc.addTouchClipListener(tc_buttons_normal);
			mc.addTouchClipListener(tc_arrowsL);
			mc.addTouchClipListener(tc_arrowsR);
			break;

		case STATE_askSHOP:
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			msg.show("您的金币不足,是否前往商城购买?",(byte) 2,viewState);
			break;
			
		// Registers no listeners, so once the normal listeners are removed no touches reach the
		// screen until the animation calls process_set(STATE_NORMAL).
		case STATE_ING:
			offstep = 0;
			break;
			
		default:
			break;
		}
		processLock = false;
	}
	
	@Override
	public void init() {
		// refreshBuffs loads the list and clears both slots before any listener or drawing can
		// read them.
		setFocus((byte)0);
		refreshBuffs();
		
		backView = new BackView("title/biaoti_17.png");
		rr_leftBg = RoundRect.makeDefault(58,109,501,536,(byte) 4);
		rr_itemBg = RoundRect.makeDefault(0,0,120,120,(byte) 3);
		number_large = Num.makeDefault((byte) 0);
		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");
		
		ImageCreat.addImage("gui/ui_50.png");
		ImageCreat.addImage("gui/ui_51.png");

		ImageCreat.addImage("font/zi_5.png");
		ImageCreat.addImage("font/zi_41.png");
		ImageCreat.addImage("font/zi_29.png");
		ImageCreat.addImage("font/zi_51.png");
		ImageCreat.addImage("font/zi_47.png");
		for(int i=0; i<10; i++){
			ImageCreat.addImage("font/zi_"+(17+i)+".png");
		}
		
		lastFocusBuffID = Integer.MIN_VALUE;
		fraction = Fraction.makeDefault(764,673);
		arrows = Arrows.makeLR(598, 640, 848, 640);
		msg = new Msg();
		dc_focus = new DCharacter("role/xuankuang.role",1);
		dc_money = new DCharacter("gui/tongqian.role",10);
		dc_face = new DCharacter[20];
		for(byte i=0; i<dc_face.length; i++){
			dc_face[i] = new DCharacter("face/pt"+(i+1)+".role",12);
		}
		initTouchClipListener();
		alphaP = new Paint();
		alphaP.setAlpha(128);
	}
	

	private void initTouchClipListener() {
		// Each button gets a fixed touch height of 80, with x, y and width taken from the matching
		// row of buttonXYW_normal.
		tc_buttons_normal = new TouchClipListener[str_buttons_normal.length];
		for (byte i=0; i<tc_buttons_normal.length; i++) {
			ImageCreat.addImage(str_buttons_normal[i]);
			final byte ii = i;
			tc_buttons_normal[ii] = new TouchClipListener(buttonXYW_normal[ii][0], buttonXYW_normal[ii][1], buttonXYW_normal[ii][2], 80, 
					new TouchClipAdapter() {						
						// 本块触屏区域的动作们
						@Override
						public boolean onTouch(int x, int y) {
							return true;
						}
						@Override //按钮响应
						public boolean onReleased(int x, int y) {
							if(processLock){
								return true;
							}
							// Returns false while any drag is active, so dropping a treasure over
							// a button does not also press it.
							if(dragIndex!=Integer.MIN_VALUE){
								return false;
							}
							switch (ii) {
							case 0: 
								do_start吞噬();
								break;
							case 1: 
								goBack();
								break;
							}
							return true;
						}
						@Override
						public boolean onDrag(int x, int y) {
							return false;
						}
			});
		}
		tc_msgY = new TouchClipListener(msg.getBtnClipY(), new TouchClipAdapter() {
			// 本块触屏区域的动作们
			@Override
			public boolean onTouch(int x, int y) {
				return true;
			}
			@Override
			public boolean onReleased(int x, int y) {
				if(processLock){
					return true;
				}
				msg.close();
				// Only STATE_askSHOP leads anywhere: the canvas switches to state 3 with shopIndex
				// set to "1".
				switch (viewState) {
				case STATE_askSHOP:
					HashMap<String,String> bundlee = new HashMap<String, String>();
					bundlee.put("shopIndex", "1");
					mc.process_set((byte) 3,bundlee);
				}
				return true;
			}
			@Override
			public boolean onDrag(int x, int y) {
				return true;
			}
		});
		tc_msgN = new TouchClipListener(msg.getBtnClipN(), new TouchClipAdapter() {
			// 本块触屏区域的动作们
			@Override
			public boolean onTouch(int x, int y) {
				return true;
			}
			@Override
			public boolean onReleased(int x, int y) {
				if(processLock){
					return true;
				}
				msg.close();
				switch (viewState) {
				case STATE_askSHOP:
					process_set(STATE_NORMAL);
				}
				return true;
			}
			@Override
			public boolean onDrag(int x, int y) {
				return true;
			}
		});
		tc_arrowsL = new TouchClipListener(564, 637, 140, 80, 
				new TouchClipAdapter() {						
					@Override
					public boolean onTouch(int x, int y) {
						return true;
					}
					@Override
					public boolean onReleased(int x, int y) {
						// page counts from 0, so the left arrow stops at the first page.
						if(page>0){
							page--;
							return true;
						}else{
							return false;
						}
					}
					@Override
					public boolean onDrag(int x, int y) {
						return true;
					}
		});
		tc_arrowsR = new TouchClipListener(840, 637, 140, 80, 
				new TouchClipAdapter() {						
					@Override
					public boolean onTouch(int x, int y) {
						return true;
					}
					@Override
					public boolean onReleased(int x, int y) {
						// totalPage is the last page index, not a count, so the right arrow stops
						// on the last page.
						if(page<totalPage){
							page++;
							return true;
						}else{
							return false;
						}
					}
					@Override
					public boolean onDrag(int x, int y) {
						return true;
					}
		});
		// Covers the whole screen and sends events to this class's own onTouch, onReleased and
		// onDrag, which handle grid and slot dragging.
		tc_screen = new TouchClipListener(Clip.getFullScreenClip(),this);
	}

	protected void do_start吞噬() {
		// Both slots must be filled; otherwise a toast names the empty slot and the state stays
		// the same.
		if(buff1 == Integer.MIN_VALUE){
			Toas.show("请放置主法宝");
		}else if(buff2 == Integer.MIN_VALUE){
			Toas.show("请放置被吞噬法宝");
		}else{
			process_set(STATE_ING);
		}
	}

	protected void do_吞噬() {
		// The main treasure's ID is saved first because removing buff2 below can shift buff1 down
		// by one.
		int oldBuff1ID = v_buffs.elementAt(buff1).getID();
		// Passes one tenth of each of the main treasure's five stats to fields 1 to 5 of its own
		// record; for example, a 力量 of 35 passes 3, because integer division truncates.
		Rms.changeBuffData(v_buffs.elementAt(buff1).getID(),1,v_buffs.elementAt(buff1).buffData.get力量()/10);
		Rms.changeBuffData(v_buffs.elementAt(buff1).getID(),2,v_buffs.elementAt(buff1).buffData.get根骨()/10);
		Rms.changeBuffData(v_buffs.elementAt(buff1).getID(),3,v_buffs.elementAt(buff1).buffData.get机敏()/10);
		Rms.changeBuffData(v_buffs.elementAt(buff1).getID(),4,v_buffs.elementAt(buff1).buffData.get道行()/10);
		Rms.changeBuffData(v_buffs.elementAt(buff1).getID(),5,v_buffs.elementAt(buff1).buffData.get统帅()/10);
		// Sets every field of the consumed treasure's record to 0, including field 0, so
		// refreshBuffs will not list it again.
		for(int i=0;i<Rms.getBuffDataLength(v_buffs.elementAt(buff2).getID());i++){
			Rms.setBuffData(v_buffs.elementAt(buff2).getID(),i,0);
		}
		v_buffs.removeElementAt(buff2);
		dragY = Integer.MIN_VALUE;
		dragX = Integer.MIN_VALUE;
		dragIndex = Integer.MIN_VALUE;
		buff2 = Integer.MIN_VALUE;
		// The page count is recomputed and the view goes back to page 0, because removing an item
		// can take away the last page.
		totalPage = (v_buffs.size()-1)/_每页几个;
		page = 0;
		// Finds the main treasure again by its ID after the shift, and moves the focus to it so
		// the details show its updated bonuses.
		for(int i=0;i<v_buffs.size();i++){
			if(oldBuff1ID == v_buffs.elementAt(i).getID()){
				buff1 = i;
				lastFocusBuffID = v_buffs.elementAt(buff1).getID();
				break;
			}
		}
		refresh属性加成();
		Toas.show("吞噬成功");
		Rms.save();
	}

	/** 刷新buffs */
	private void refreshBuffs() {
		// Lists only records whose field 0 is nonzero and whose field 6 is zero, in record order.
		XmlData.readBuffData();
		v_buffs = new Vector<TmpFabao>();
		for (int i = 0; i < Rms.getBuffDataLength(); i++) {
			if (Rms.getBuffData(i, 0) != 0 && Rms.getBuffData(i, 6) == 0) {
				v_buffs.addElement(new TmpFabao(i,XmlData.buffData.elementAt(i)));
			}
		}
		buff2 = Integer.MIN_VALUE;
		buff1 = Integer.MIN_VALUE;
		// Gives the last page index. With 45 items it is 44/20 = 2, so there are pages 0 to 2.
		// With no items, (0-1)/20 truncates to 0, so a single empty page remains.
		totalPage = (v_buffs.size()-1)/_每页几个;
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
		// Order matters: the background comes first and the dragged item last, so it is drawn
		// above everything else.
		backView.draw(g);
		drawItem(g);
		drawLeft(g);
		drawList(g);
		switch (viewState) {
		case STATE_NORMAL:
			drawFocus(g);
			drawButton(g);
			break;
		case STATE_askSHOP:
			if(msg.isShow()){
				msg.draw(g,focusIndex);
			}
			break;
		}
		drawPageNum(g);
		drawDragingItem(g);
	}
	private void drawDragingItem(Graphics g) {
		// The two slot codes pick a slot's treasure. The default case also runs for
		// Integer.MIN_VALUE, but its bounds check then skips drawing.
		switch(dragIndex){
		case BUFF1INDEX:
			g.getCanvas().drawBitmap(ImageCreat.getImage("buff/fa"+(v_buffs.elementAt(buff1).getID()+1)+".png").getBitmap(), dragX-60, dragY-60, alphaP);
			break;
		case BUFF2INDEX:
			g.getCanvas().drawBitmap(ImageCreat.getImage("buff/fa"+(v_buffs.elementAt(buff2).getID()+1)+".png").getBitmap(), dragX-60, dragY-60, alphaP);
			break;
		default:
			if(dragIndex>=0&&dragIndex<v_buffs.size()){
				g.getCanvas().drawBitmap(ImageCreat.getImage("buff/fa"+(v_buffs.elementAt(dragIndex).getID()+1)+".png").getBitmap(), dragX-60, dragY-60, alphaP);
			}
			break;
		}
	}

	private void drawPageNum(Graphics g) {
		// Page numbers are shown from 1, so page 0 of totalPage 2 displays as 1 of 3.
		fraction.draw(g, page+1, totalPage+1, 96);
		arrows.draw(g);
	}

	private void drawItem(Graphics g) {
		dc_money.paint(g, 850, 58);
		Tools.drawImage(g,"font/zi_56.png", 910,65, 96);
		number_large.draw(g, 920,65, Rms.getGold(),36);
	}

	private void drawFocus(Graphics g) {
	}

	/** 绘制左边 */
	private void drawLeft(Graphics g) {
		// 背景
		rr_leftBg.draw(g, 58, 111, 502, 257);
		// A slot image is drawn half-transparent while it is being dragged, and fully opaque
		// otherwise.
		Tools.drawImage(g, "font/zi_49.png", 137, 115, 20);
		Tools.drawImage(g, "font/zi_50.png", 353, 115, 20);
		Tools.drawImage(g, "font/zi_51.png", 59, 376, 20);
		// buffs
		rr_itemBg.draw(g, clip_buff1.x, clip_buff1.y);
		if(buff1>=0){
			if(dragIndex==BUFF1INDEX){
				g.getCanvas().drawBitmap(ImageCreat.getImage("buff/fa"+(v_buffs.elementAt(buff1).getID()+1)+".png").getBitmap(), clip_buff1.x, clip_buff1.y, alphaP);
			}else{
				Tools.drawImage(g,"buff/fa"+(v_buffs.elementAt(buff1).getID()+1)+".png", clip_buff1.x, clip_buff1.y);
			}
		}
		//buff2
		rr_itemBg.draw(g, clip_buff2.x, clip_buff2.y);
		if(buff2>=0){
			if(dragIndex==BUFF2INDEX){
				g.getCanvas().drawBitmap(ImageCreat.getImage("buff/fa"+(v_buffs.elementAt(buff2).getID()+1)+".png").getBitmap(), clip_buff2.x, clip_buff2.y, alphaP);
			}else{
				switch(viewState){
				case STATE_ING:
					// Moves the consumed image left by 10 pixels each frame from x 352. At offstep
					// 22, tx is 132, which is below 136, so the merge fires; before that, 22
					// frames are drawn.
					int tx = clip_buff2.x-offstep*10;
					offstep++;
					if(tx<clip_buff1.x){
						tx = clip_buff1.x;
						mc.uiEffect.addEffect(clip_buff1.getCenterX(), clip_buff1.getCenterY(),"bullet/bomb1.role");
						// After the merge and the return to the normal state, buff2 is
						// Integer.MIN_VALUE, so the break skips drawing its image.
						do_吞噬();
						process_set(STATE_NORMAL);
						// 被吞噬的法宝已移除,不再绘制
						break;
					}
					g.getCanvas().drawBitmap(ImageCreat.getImage("buff/fa"+(v_buffs.elementAt(buff2).getID()+1)+".png").getBitmap(), tx, clip_buff2.y, alphaP);
					break;
				default:
					Tools.drawImage(g,"buff/fa"+(v_buffs.elementAt(buff2).getID()+1)+".png", clip_buff2.x, clip_buff2.y);
					break;
				}
			}
		}
		// 详情
		rr_leftBg.draw(g,58,416, 502, 248);
		Tools.drawImage(g, "font/zi_47.png", 58,416, 20);
		Tools.drawImage(g, "font/zi_135.png", 108,48, 20);
		
	}

	/**
	 * Cell i is at x 630+(i%5)*133 and y 170+(i/5)*133. For example, i=7 gives column 2, row 1, at
	 * (896, 303). Cells past the end of the list, or holding an item that is dragged or placed in
	 * a slot, show only the empty background.
	 */
	private void drawList(Graphics g) {
		for(int i=0; i<_每页几个;i++){
			// 防止溢出
			if(page*_每页几个+i<v_buffs.size()){
				if(page*_每页几个+i==dragIndex){
					rr_itemBg.draw(g, 630+((i%_每行几个))*133, 170+((i/_每行几个))*133, 96);
					g.getCanvas().drawBitmap(ImageCreat.getImage("buff/fa"+(v_buffs.elementAt(page*_每页几个+i).getID()+1)+".png").getBitmap(), 630+((i%_每行几个))*133-60, 170+((i/_每行几个))*133-60, alphaP);
				}else if(page*_每页几个+i==buff1){
					rr_itemBg.draw(g, 630+((i%_每行几个))*133, 170+((i/_每行几个))*133, 96);
				}else if(page*_每页几个+i==buff2){
					rr_itemBg.draw(g, 630+((i%_每行几个))*133, 170+((i/_每行几个))*133, 96);
				}else{
					Tools.drawImage(g,"buff/fa"+(v_buffs.elementAt(page*_每页几个+i).getID()+1)+".png", 630+((i%_每行几个))*133, 170+((i/_每行几个))*133, 96);
				}
			}else{
				rr_itemBg.draw(g, 630+((i%_每行几个))*133, 170+((i/_每行几个))*133, 96);
			}
		}
		// Searches only the current page for the focused ID, so an item focused on another page
		// shows no frame or details until the player returns to it.
		detailsLoop:
			for(int i=0;i<_每页几个;i++){
				if(page*_每页几个+i<v_buffs.size()&&v_buffs.elementAt(page*_每页几个+i).getID()==lastFocusBuffID){
					// The frame on slot two is hidden outside STATE_NORMAL, so it does not stay
					// behind while the item slides away.
					if(page*_每页几个+i == buff2){
						switch(viewState){
						case STATE_NORMAL:
							dc_focus.paint(g, clip_buff2.getCenterX(), clip_buff2.getCenterY());
							break;
						}
					}else if(page*_每页几个+i == buff1){
						dc_focus.paint(g, clip_buff1.getCenterX(), clip_buff1.getCenterY());
					}else{
						dc_focus.paint(g, 630+((i%_每行几个))*133, 170+((i/_每行几个))*133);
					}
					
					Tools.drawString(g, v_buffs.elementAt(page*_每页几个+i).buffData.get法宝名称(), 350, 422, -1, 96);
					Tools.drawString(g, new StringBuilder(String.valueOf(v_buffs.elementAt(page*_每页几个+i).buffData.get法宝描述())).append(v_buffs.elementAt(page*_每页几个+i).buffData.get特殊效果()).append(str_属性加成).toString(), 71, 462,480,36,-1,26,false,-1);
					break detailsLoop;
				}
			}
	}

	private void drawButton(Graphics g) {
		switch (viewState) {
		case STATE_NORMAL:
			Tools.drawButtons(g, tc_buttons_normal, str_buttons_normal, np_buttonBgOn, np_buttonBgLose);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void run() {
		// Skips every update while process_set is running.
		if(processLock)return;
		switch (viewState) {
		case STATE_NORMAL:
			break;
			
		case STATE_askSHOP:
			setButtonFocus();
			break;
			
		}
		// Each arrow is enabled only if a page exists in its direction, using the same limits as
		// the arrow listeners.
		arrows.setMove(page>0, page<totalPage);
		arrows.run();
	}
	@Override
	public void keyUp(int keyCode) {
		
	}
	
	@Override
	public void keyDown(int keyCode) {
		switch (keyCode) {
		// 4 is the Android back key code, so the hardware back key works like the back button.
		case 4:
			goBack();
			break;
		}
	}
	
	/** 返回上一层 */
	@Override
	public void goBack() {
		// Goes to state 7 when there is no bundle, no fromWhere value, or a value that is not a
		// number. Origin 8 returns to 8, and 16 returns to 16 with its index. Any other number
		// leaves the screen unchanged.
		HashMap<String,String> hashMap;
		if (tBundle == null) {
			mc.process_set((byte) 7, null);
		}else {
			String from = tBundle.get("fromWhere");
			if(from!=null){
				try {
					switch (Integer.parseInt(from)) {
					case 8:
						hashMap = new HashMap<String, String>();
						mc.process_set((byte) 8,hashMap);
						break;
					case 16:
						if(tBundle.get("index")!=null){
							hashMap = new HashMap<String, String>();
							hashMap.put("index", tBundle.get("index"));
							mc.process_set((byte) 16,hashMap);
						}else{
							mc.process_set((byte) 7, null);
						}
						break;
					}
				} catch (Exception e) {
					mc.process_set((byte) 7, null);
				}
			}else{
				mc.process_set((byte) 7, null);
			}
		}
	}
	
	private void setFocus(byte i) {
		if(dc_hero!=null){
			dc_hero.remove();
			dc_hero = null;
		}
		dc_hero =  new DCharacter("iconic/pj"+(i+1)+".role",11);
	}
	
	private void setButtonFocus() {
		// Checks yes before no, so only one button is highlighted at a time.
		if(tc_msgY.onFocus()){
			focusIndex = 1;
		}else if(tc_msgN.onFocus()){
			focusIndex = 2;
		}else{
			focusIndex = 0;
		}
	}
	
	@Override
	public boolean onTouch(int x, int y) {
		// Grid hit boxes span 60 pixels either side of each cell point. Items already in a slot
		// are skipped, so no treasure can fill both slots, and an item can't be picked twice.
		for(int i=0; i<_每页几个;i++){
			if(
					page*_每页几个+i<v_buffs.size()
					&&Collision.colAndColDian(x, y, 630+((i%_每行几个))*133-60, 170+((i/_每行几个))*133-60,120,120)
					&&(page*_每页几个+i != buff1)
					&&(page*_每页几个+i != buff2)
					){
				dragIndex = page*_每页几个+i;
				lastFocusBuffID = v_buffs.elementAt(dragIndex).getID();
				refresh属性加成();
				return true;
			}
		}
		// The grid is checked before the slots, so a touch never starts two drags.
		if(Collision.colAndColDian(x, y, clip_buff1)&&buff1!=Integer.MIN_VALUE){
			dragIndex = BUFF1INDEX;
			lastFocusBuffID = v_buffs.elementAt(buff1).getID();
			refresh属性加成();
			return true;
		}else if(Collision.colAndColDian(x, y, clip_buff2)&&buff2!=Integer.MIN_VALUE){
			dragIndex = BUFF2INDEX;
			lastFocusBuffID = v_buffs.elementAt(buff2).getID();
			refresh属性加成();
			return true;
		}
		return false;
	}
	/**
	 * Lists each of fields 1 to 5 with a positive value, in a fixed order. For example, field 1 =
	 * 3 and field 3 = 5 give "力量+3 机敏+5 " with a trailing space.
	 */
	private void refresh属性加成() {
	D.pl(1);
	StringBuffer sb = new StringBuffer();
	D.pl(2);
	String[] shuxing = {"力量","根骨","机敏","道行","统帅"};
		D.pl(3);
		for(int i=0;i<5;i++){
		D.pl("loop"+i);
			if(Rms.getBuffData(lastFocusBuffID, i+1)>0){
				sb.append(shuxing[i]).append("+").append(Rms.getBuffData(lastFocusBuffID, i+1)).append(" ");
			}
		}
		D.pl(4);
		str_属性加成 = sb.toString();
		D.pl("sb="+str_属性加成);
	}

	@Override
	public boolean onReleased(int x, int y) {
		// A grid item dropped on a slot replaces whatever the slot held. Dropped anywhere else, it
		// changes nothing.
		if(dragIndex>=0&&dragIndex<v_buffs.size()){
			if(Collision.colAndColDian(x, y, clip_buff1)){
				buff1 = dragIndex;
			}else if(Collision.colAndColDian(x, y, clip_buff2)){
				buff2 = dragIndex;
			}
		}else if(dragIndex==BUFF1INDEX){
			// Dropping slot one back on itself keeps it, dropping it on slot two swaps the slots,
			// and dropping it anywhere else empties slot one.
			if(!Collision.colAndColDian(x, y, clip_buff1)){
				if(Collision.colAndColDian(x, y, clip_buff2)){
					int tmp = buff1;
					buff1 = buff2;
					buff2 = tmp;
				}else{
					buff1 = Integer.MIN_VALUE;
				}
			}
		}else if(dragIndex==BUFF2INDEX){
			// Slot two follows the same rules, so a slot dragged onto the other always swaps, even
			// when the other slot is empty.
			if(Collision.colAndColDian(x, y, clip_buff1)){
				int tmp = buff1;
				buff1 = buff2;
				buff2 = tmp;
			}else if(!Collision.colAndColDian(x, y, clip_buff2)){
				buff2 = Integer.MIN_VALUE;
			}
		}
		dragIndex = Integer.MIN_VALUE;
		dragX = Integer.MIN_VALUE;
		dragY = Integer.MIN_VALUE;
		return true;
	}

	@Override
	public boolean onDrag(int x, int y) {
		// Drag coordinates are stored only while a drag is in progress. Moving within 20 pixels of
		// a screen edge ends the drag there, as if the finger were lifted.
		if(dragIndex>=0||dragIndex==BUFF1INDEX||dragIndex==BUFF2INDEX){
			dragX = x;
			dragY = y;
		}
		if(outOfScreen(x, y)){
			onReleased(x, y);
		}
		return true;
	}

	/**
	 * The band is 20 pixels wide on every edge, using the screen size constants in Bit.
	 */
	private boolean outOfScreen(int x,int y) {
		return (x<20||x>Bit.SCREEN_WIDTH-20||y<20||y>Bit.SCREEN_HEIGHT-20);
	}
	
}
