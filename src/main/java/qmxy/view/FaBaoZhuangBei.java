/*
 * Lets the player equip treasures on one hero by dragging: the right side shows a paged grid of
 * bag items built from Rms buff rows, and the left side shows the hero, two equipment slots and
 * the text and attribute bonuses of the focused treasure. A full-screen listener routes touches to
 * onTouch, onDrag and onReleased. onTouch picks a bag cell or a slot and stores it in dragIndex,
 * onDrag tracks the pointer, and onReleased equips, swaps or unequips, then writes the result with
 * Rms.save. Bag contents live in v_buffs, whose emptied entries keep their place with an id of
 * Integer.MIN_VALUE until giveBuffToBag reuses them. process_set switches the registered listeners
 * between the normal view and a gold prompt dialog.
 */
package qmxy.view;

import android.graphics.NinePatch;
import android.graphics.Paint;

import iptv.animat.DCharacter;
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

/**
 * Implements TouchClipAdapter itself so tc_screen can hand full-screen touches to onTouch, onDrag
 * and onReleased.
 */
public class FaBaoZhuangBei implements Father, TouchClipAdapter {
	private static final byte STATE_NORMAL = (byte) 0;

	/**
	 * Dialog state in which only the Yes and No listeners of msg are registered.
	 */
	private static final byte STATE_askSHOP = (byte) 2;
	public MainCanvas mc;
	private BackView backView;
	/**
	 * Starts at -128, which matches neither state, so the first process_set has no listeners to
	 * remove.
	 */
	private byte viewState = -128;
	/**
	 * True only while process_set swaps listeners; button handlers and run do nothing while it is
	 * set.
	 */
	private boolean processLock = false;
	private Paint alphaP;
	private RoundRect rr_leftBg, rr_itemBg;
	private Num number_large;
	private NinePatch np_buttonBgLose, np_buttonBgOn;
	private DCharacter dc_focus, dc_money, dc_hero;
	private int heroIndex;
	private Msg msg;
	private byte focusIndex;
	private String[] str_buttons_normal;
	private int[][] buttonXYW_normal;
	private TouchClipListener tc_screen, tc_buttons_normal[];
	private TouchClipListener tc_msgY, tc_msgN;
	private Arrows arrows;
	private Fraction fraction;
	private TouchClipListener tc_arrowsL, tc_arrowsR;
	/**
	 * page is the zero-based page shown; totalPage is the last valid page index, so the right
	 * arrow stops when page equals it.
	 */
	int page, totalPage;
	// 显示在界面中的法宝数据
	private Vector<TmpFabao> v_buffs;
	private final Clip clip_buff1, clip_buff2;
	/**
	 * Negative dragIndex values mark a drag out of slot 1 or slot 2; bag drags use the
	 * non-negative vector index, and Integer.MIN_VALUE means no drag.
	 */
	private final static int BUFF1INDEX = -1;
	private final static int BUFF2INDEX = -2;
	private String str_属性加成;
	/**
	 * Id of the treasure whose details the left panel shows; it indexes XmlData.buffData and stays
	 * Integer.MIN_VALUE until something is touched.
	 */
	private int lastFocusBuffIndex;

	public FaBaoZhuangBei(MainCanvas mc, HashMap<String, String> bundle) {
		v_buffs = new Vector<TmpFabao>();
		_每页几个 = 20;
		_每行几个 = 5;
		page = 0;
		// Each row holds the x, y and width of one bottom button; initTouchClipListener adds the
		// height of 80.
		buttonXYW_normal = new int[][] { { 280 - 118, 638, 292 },
				{ 1001, 638, 232 } };
		clip_buff1 = new Clip(210 + 50, 220, 120, 120);
		clip_buff2 = new Clip(210 + 194, 220, 120, 120);
		// Integer.MIN_VALUE marks that no drag is in progress; onReleased resets all three fields
		// back to it.
		dragIndex = Integer.MIN_VALUE;
		dragX = Integer.MIN_VALUE;
		dragY = Integer.MIN_VALUE;
		this.mc = mc;
		str_buttons_normal = new String[] { "font/zi_44.png", "font/zi_0.png" };
		// The bundle must hold a numeric index entry, because Integer.parseInt throws
		// NumberFormatException on a missing or non-numeric value; the value selects the hero in
		// Rms.HERO.
		heroIndex = Integer.parseInt(bundle.get("index"));
		// init needs heroIndex and str_buttons_normal, both set above. It must run before
		// process_set, which registers the listeners that init creates.
		init();
		initData();
		process_set(STATE_NORMAL);
	}

	public void process_set(byte _state) {
		// Removes the listeners of the state being left, then adds those of the new state; a state
		// value that matches neither case removes or adds nothing.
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
		}
		viewState = _state;
		switch (viewState) {
		case STATE_NORMAL:
			mc.addTouchClipListener(tc_screen);
			mc.addTouchClipListener(tc_buttons_normal);
			mc.addTouchClipListener(tc_arrowsL);
			mc.addTouchClipListener(tc_arrowsR);
			break;
		case STATE_askSHOP:
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			// tc_msgY and tc_msgN, registered just above, were built on the button clips of this
			// msg.
			msg.show("您的金币不足,是否前往商城购买?", (byte) 2, viewState);
			break;
		}
		processLock = false;
	}

	public void init() {
		// The buff definitions must be loaded first, because refreshBuffs wraps elements of
		// XmlData.buffData; free clears them again.
		XmlData.readBuffData();
		refreshBuffs();
		lastFocusBuffIndex = Integer.MIN_VALUE;
		backView = new BackView("title/biaoti_16.png");
		rr_leftBg = RoundRect.makeDefault(58, 109, 501, 536, (byte) 4);
		rr_itemBg = RoundRect.makeDefault(0, 0, 120, 120, (byte) 3);
		number_large = Num.makeDefault((byte) 0);

		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");
		ImageCreat.addImage("font/zi_47.png");
		// Preloads the ten images font/zi_17.png through font/zi_26.png.
		for (int i = 0; i < 10; i++) {
			ImageCreat.addImage("font/zi_" + (17 + i) + ".png");
		}

		fraction = Fraction.makeDefault(816 - 52, 673);
		arrows = Arrows.makeLR(598, 640, 848, 640);
		// msg must exist before initTouchClipListener runs, because that method reads msg's button
		// clips.
		msg = new Msg();

		// 添加焦点图片
		dc_focus = new DCharacter("role/xuankuang.role", 1);
		dc_money = new DCharacter("gui/tongqian.role", 10);
		dc_hero = new DCharacter("iconic/pj"
				+ Rms.HERO[heroIndex].getID() + ".role", 11);

		initTouchClipListener();
		alphaP = new Paint();
		// An alpha of 128 out of 255 draws dragged treasures and their source cells about half
		// transparent.
		alphaP.setAlpha(128);
	}

	private void initTouchClipListener() {
		tc_buttons_normal = new TouchClipListener[str_buttons_normal.length];
		for (byte i = 0; i < tc_buttons_normal.length; i++) {
			ImageCreat.addImage(str_buttons_normal[i]);
			// Copied into a final local so each anonymous listener keeps its own button number.
			final byte ii = i;
			tc_buttons_normal[i] = new TouchClipListener(
					buttonXYW_normal[i][0], buttonXYW_normal[i][1],
					buttonXYW_normal[i][2], 80,
					new TouchClipAdapter() {
						public boolean onTouch(int x, int y) {
							return true;
						}

						public boolean onReleased(int x, int y) {
							boolean done = true;
							do {
								if (processLock)
									break;
								// While an item is being dragged, the buttons ignore the release
								// and report it unhandled, so a drag that ends over a button does
								// not trigger it.
								if (dragIndex != Integer.MIN_VALUE) {
									done = false;
									break;
								}
								// Button 0 calls do_吞噬, and button 1 leaves the screen through
								// goBack.
								switch (ii) {
								case 0:
									do_吞噬();
									break;
								case 1:
									goBack();
									break;
								}
							} while (false);

							return done;
						}

						public boolean onDrag(int x, int y) {
							return false;
						}
					});
		}
		tc_msgY = new TouchClipListener(msg.getBtnClipY(),
				new TouchClipAdapter() {

					public boolean onTouch(int x, int y) {
						return true;
					}

					public boolean onReleased(int x, int y) {
						do {
							if (processLock)
								break;
							msg.close();
							// In the gold prompt, Yes switches the canvas to screen 3 with
							// shopIndex 1 and fromWhere 16 in the bundle.
							switch (viewState) {
							case STATE_askSHOP:
								HashMap<String, String> bundlee = new HashMap<String, String>();
								bundlee.put("shopIndex", "1");
								bundlee.put("fromWhere", "16");
								mc.process_set((byte) 3, bundlee);
								break;
							}
						} while (false);
						return true;
					}

					public boolean onDrag(int x, int y) {
						return true;
					}
				});
		tc_msgN = new TouchClipListener(msg.getBtnClipN(),
				new TouchClipAdapter() {

					public boolean onTouch(int x, int y) {
						return true;
					}

					public boolean onReleased(int x, int y) {
						do {
							if (processLock)
								break;
							msg.close();
							switch (viewState) {
							case STATE_askSHOP:
								// No returns to the normal state, which registers the grid, button
								// and arrow listeners again.
								process_set(STATE_NORMAL);
								break;
							}
						} while (false);
						return true;
					}

					public boolean onDrag(int x, int y) {
						return true;
					}
				});
		this.tc_arrowsL = new TouchClipListener(564, 637, 140, 80,
				new TouchClipAdapter() {

					public boolean onTouch(int x, int y) {
						return true;
					}

					public boolean onReleased(int x, int y) {
						boolean done = false;
						do {
							// Moves back only when a previous page exists; on the first page it
							// returns false and reports the tap unhandled.
							if (page <= 0)
								break;
							done = true;
							page--;
						} while (false);

						return done;
					}

					public boolean onDrag(int x, int y) {
						return true;
					}
				});
		this.tc_arrowsR = new TouchClipListener(840, 637, 140, 80,
				new TouchClipAdapter() {

					public boolean onTouch(int x, int y) {
						return true;
					}

					public boolean onReleased(int x, int y) {
						boolean done = false;
						do {
							// Stops at totalPage, the last page index, so page never goes past the
							// final page.
							if (page >= totalPage)
								break;
							done = true;
							page++;

						} while (false);

						return done;
					}

					public boolean onDrag(int x, int y) {
						return true;
					}
				});
		tc_screen = new TouchClipListener(Clip.getFullScreenClip(), this);
	}

	protected void do_吞噬() {
		// Opens screen 19 for the same hero, passing heroIndex as index and 16 as fromWhere.
		HashMap<String, String> b = new HashMap<String, String>();
		b.put("fromWhere", "16");
		b.put("index", heroIndex + "");
		mc.process_set((byte) 19, b);
	}

	/**
	 * Grid shape, set in the constructor: 20 cells per page in rows of 5, which gives four rows.
	 */
	final int _每页几个, _每行几个;
	int dragIndex, dragX, dragY;

	private void refreshBuffs() {
		v_buffs = new Vector<TmpFabao>();
		// Rows whose column 0 is zero are skipped. Of the rest, only rows with column 6 equal to
		// zero are listed, since takeBuffFromBag sets column 6 to 1 for worn treasures and
		// giveBuffToBag sets it back to 0. Each TmpFabao takes its row number as its id.
		for (int i = 0; i < Rms.getBuffDataLength(); i++) {
			if (Rms.getBuffData(i, 0) == 0) {
				
			} else if (Rms.getBuffData(i, 6) == 0) {
				v_buffs.addElement(new TmpFabao(i, XmlData.buffData
						.elementAt(i)));
			}
		}
		// totalPage is the last page index, not a count. For example, 45 items give (45 - 1) / 20
		// = 2, so pages are 0..2, shown as "1/3" by drawPageNum.
		totalPage = (v_buffs.size() - 1) / _每页几个;
		// A rebuild always starts again at the first page. With an empty list, (0 - 1) / 20
		// truncates toward zero to 0, so a single empty page shows as 1/1.
		page = 0;
	}

	public void initData() {

	}

	public void free() {
		// Releases the buff definitions loaded by init and the back view; draw dereferences
		// backView, which is null after this.
		XmlData.clearBuffData();
		backView.free();
		backView = null;
	}

	/**
	 * Draws the static panels first, then the parts that depend on the state, and the dragged
	 * treasure last so it lies on top of everything.
	 */
	public void draw(Graphics g) {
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
			if (msg.isShow()) {
				msg.draw(g, focusIndex);
			}
			break;
		}
		drawPageNum(g);
		drawDragingItem(g);
		
	}

	private void drawDragingItem(Graphics g) {
		// Draws the copy of the dragged treasure that follows the pointer. Image file numbers are
		// the treasure id plus 1, so id 0 uses buff/fa1.png. The offset of 60 is half of a
		// 120-pixel cell, which keeps the pointer at the image center.
		switch (dragIndex) {
		case BUFF1INDEX:
			g.getCanvas().drawBitmap(
					ImageCreat.getImage(
							"buff/fa"
									+ (1 + Rms.HERO[heroIndex].getBuff1index())
									+ ".png").getBitmap(),
					dragX - 60,
					dragY - 60,
					alphaP);
			break;
		case BUFF2INDEX:
			g.getCanvas().drawBitmap(
					ImageCreat.getImage(
							"buff/fa"
									+ (1 + Rms.HERO[heroIndex].getBuff2index())
									+ ".png").getBitmap(),
					dragX - 60,
					dragY - 60,
					alphaP);
			break;
		default:
			// Bag drags are drawn only for indexes inside v_buffs; Integer.MIN_VALUE falls into
			// this branch and draws nothing.
			if (dragIndex >= 0 && dragIndex < v_buffs.size()) {
				g.getCanvas().drawBitmap(
						ImageCreat
								.getImage(
										"buff/fa"
												+ (1 + v_buffs.elementAt(
														dragIndex).getID())
												+ ".png").getBitmap(),
						dragX - 60,
						dragY - 60,
						alphaP);
			}
			break;
		}
	}

	private void drawPageNum(Graphics g) {
		// Converts the zero-based values to one-based for display, so page 1 with totalPage 1
		// reads 2/2.
		fraction.draw(g, page + 1, totalPage + 1, 96);
		arrows.draw(g);

	}

	private void drawItem(Graphics g) {
		// 绘制金币图标和显示金币数
		dc_money.paint(g, 850, 58);
		Tools.drawImage(g, "font/zi_56.png", 910, 65, 96);
		// Shows the amount of gold stored in Rms.
		number_large.draw(g, 920, 65, Rms.getGold(), 36);
	}

	private void drawFocus(Graphics g) {
	}

	private void drawLeft(Graphics g) {

		rr_leftBg.draw(g, 58, 111, 502, 257);

		dc_hero.paint(g, 217 - 55, 350);

		Tools.drawString(g, Rms.HERO[heroIndex].get角色名(), 456 - 67, 160,
				Rms.HERO[heroIndex].getColor(), 96);

		// 绘制装备栏
		rr_itemBg.draw(g, clip_buff1.x, clip_buff1.y);
		// Slot 1 is drawn only when it holds a non-negative id; while it is being dragged, it is
		// drawn half transparent.
		if (Rms.HERO[heroIndex].getBuff1index()>= 0) {
			if (dragIndex == BUFF1INDEX) {
				g.getCanvas().drawBitmap(
						ImageCreat.getImage(
								"buff/fa"
										+ (1 + Rms.HERO[heroIndex].getBuff1index())
										+ ".png").getBitmap(), clip_buff1.x,
						clip_buff1.y, alphaP);
			} else {
				Tools.drawImage(g, "buff/fa"
						+ (1 + Rms.HERO[heroIndex].getBuff1index()) + ".png",
						clip_buff1.x, clip_buff1.y);
			}
		}

		rr_itemBg.draw(g, clip_buff2.x, clip_buff2.y);
		if (Rms.HERO[heroIndex].getBuff2index() >= 0) {
			if (dragIndex == BUFF2INDEX) {
				g.getCanvas().drawBitmap(
						ImageCreat.getImage(
								"buff/fa"
										+ (1 + Rms.HERO[heroIndex].getBuff2index())
										+ ".png").getBitmap(), clip_buff2.x,
						clip_buff2.y, alphaP);
			} else {
				Tools.drawImage(g, "buff/fa"
						+ (1 + Rms.HERO[heroIndex].getBuff2index()) + ".png",
						clip_buff2.x, clip_buff2.y);
			}
		}
		// 绘制属性栏
		rr_leftBg.draw(g, 58, 376, 502, 256);
		Tools.drawImage(g, "font/zi_47.png", 58, 378, 20);
		// Text appears only once a treasure has been focused; str_属性加成 is rebuilt by refresh属性加成
		// whenever onTouch or an equip sets lastFocusBuffIndex.
		if (lastFocusBuffIndex >= 0) {
			Tools.drawString(g, XmlData.buffData.elementAt(lastFocusBuffIndex)
					.get法宝名称(), 452 - 102, 382, -1, 96);
			Tools.drawString(g,
					XmlData.buffData.elementAt(lastFocusBuffIndex).get法宝描述()
							+ XmlData.buffData.elementAt(lastFocusBuffIndex)
									.get特殊效果() + str_属性加成, 74, 418, 479, 36,
					-1, 24, false, 0xFF00FF00);
			// The focus frame also marks the equipment slot when the focused treasure is worn
			// there.
			if (lastFocusBuffIndex == Rms.HERO[heroIndex].getBuff1index()) {
				dc_focus.paint(g, clip_buff1.getCenterX(),
						clip_buff1.getCenterY());
			} else if (lastFocusBuffIndex == Rms.HERO[heroIndex].getBuff2index()) {
				dc_focus.paint(g, clip_buff2.getCenterX(),
						clip_buff1.getCenterY());
			}

		}

		Tools.drawImage(g, "font/zi_135.png", 108, 48, 20);

		switch (viewState) {
		case STATE_NORMAL:
			break;
		case STATE_askSHOP:
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the bonus text from columns 1 to 5 of the Rms row numbered id minus 1, with one label
	 * per column, and skips values of zero or less. For example, with 5 in column 1 and 2 in
	 * column 3, it gives the first label +5, then the third label +2, each followed by a space.
	 * lastFocusBuffIndex must be a valid XmlData.buffData index.
	 */
	private void refresh属性加成() {
		int index = XmlData.buffData.elementAt(lastFocusBuffIndex).getID()-1;
		// The D.pl calls print progress markers and the finished string.
		D.pl(1);
		StringBuffer sb = new StringBuffer();
		D.pl(2);
		String[] shuxing = new String[] { "力量", "根骨", "机敏", "道行", "统帅" };
		D.pl(3);
		for (int i = 0; i < 5; i++) {
			D.pl("loop" + i);
			if (Rms.getBuffData(index, i + 1) > 0)
				sb.append(shuxing[i]).append("+")
						.append((Rms.getBuffData(index, i + 1))).append(" ");
		}
		D.pl(4);
		str_属性加成 = sb.toString();
		D.pl("sb=" + str_属性加成);
	}

	private void drawList(Graphics g) {
		// Cell i of the page holds item index page * 20 + i, and its point lies at x = i % 5 * 133
		// + 630, y = i / 5 * 133 + 170. For example, i = 7 gives column 2, row 1, so x is 896 and
		// y is 303.
		for (int i = 0; i < _每页几个; i++) {
			// Cells beyond the end of the list, or holding an emptied entry, draw only the empty
			// background.
			if (page * _每页几个 + i >= v_buffs.size()
					|| v_buffs.elementAt(page * _每页几个 + i).getID() == Integer.MIN_VALUE) {
				rr_itemBg.draw(g,
						i % _每行几个 * 133 + 630, i
								/ _每行几个 * 133 + 170,
						96);
			} else {
				// The cell being dragged keeps its background and shows its image half
				// transparent. drawBitmap takes a top-left corner, which is why the image is
				// shifted by 60.
				if (page * _每页几个 + i == dragIndex) {
					rr_itemBg
							.draw(g, i % _每行几个
									* 133 + 630, i
									/ _每行几个 * 133
									+ 170, 96);
					g.getCanvas().drawBitmap(
							ImageCreat.getImage(
									"buff/fa"
											+ (1 + v_buffs.elementAt(
													page * _每页几个 + i)
													.getID()) + ".png").getBitmap(),
							i % _每行几个 * 133 + 630
									- 60,
							i / _每行几个 * 133 + 170
									- 60,
							alphaP);
				} else {
					Tools.drawImage(g, "buff/fa"
							+ (1 + v_buffs.elementAt(page * _每页几个 + i).getID())
							+ ".png", i % _每行几个
							* 133 + 630, i / _每行几个
							* 133 + 170, 96);
				}
			}
		}
		// 遍历所有已经选择的法宝,显示虚框
		for (int i = 0; i < _每页几个; i++) {
			// Marks every bag cell on this page whose treasure id matches the focused one.
			if (page * _每页几个 + i < v_buffs.size()
					&& v_buffs.elementAt(page * _每页几个 + i).getID() == lastFocusBuffIndex) {
				dc_focus.paint(g, i % _每行几个 * 133
						+ 630, i / _每行几个 * 133 + 170);
			}
		}
	}

	private void drawButton(Graphics g) {
		switch (viewState) {
		case STATE_NORMAL:
			Tools.drawButtons(g, tc_buttons_normal, str_buttons_normal,
					np_buttonBgOn, np_buttonBgLose);
			break;
		}
	}

	public void run() {
		if (!processLock) {
			switch (viewState) {
			case STATE_askSHOP:
				setButtonFocus();
				break;
			}// end of switch
			// Each arrow is enabled only when a page exists in its direction.
			arrows.setMove(page > 0, page < totalPage);
			arrows.run();
		}
	}

	public void keyUp(int keyCode) {
	}

	public void keyDown(int keyCode) {
		switch (keyCode) {
		// Key code 4 leaves the screen the same way the back button does.
		case 4:
			goBack();
			break;
		default:
			break;
		}// end of switch
	}

	public void goBack() {
		// Switches the canvas to screen 10 with no bundle.
		mc.process_set((byte) 10, null);
	}

	private void setButtonFocus() {
		if (tc_msgY.onFocus()) {
			focusIndex = 1;
		} else if (tc_msgN.onFocus()) {
			focusIndex = 2;
		} else {
			focusIndex = 0;
		}
	}

	/**
	 * Bag cells are tested before the slots, and the first hit wins. Each hit box is 120 by 120
	 * and starts 60 pixels left of and above the cell point.
	 */
	public boolean onTouch(int x, int y) {
		boolean done = false;
		do {
			for (int i = 0; i < _每页几个; i++) {
				if (page * _每页几个 + i >= v_buffs.size()
						|| v_buffs.elementAt(page * _每页几个 + i).getID() == Integer.MIN_VALUE) {
					continue;
				}
				// 检测背包
				if (Collision.colAndColDian(x, y, i % _每行几个
						* 133 + 630
						- 60, i / _每行几个
						* 133 + 170
						- 60,
						120, 120)) {
					dragIndex = page * _每页几个 + i;

					// Focus follows the touched treasure at once, before any drag, so a plain tap
					// also shows its details.
					lastFocusBuffIndex = v_buffs.elementAt(dragIndex).getID();
					refresh属性加成();
					done = true;
					break;
				}
			}
			if (done)
				break;

			// 检测装备栏
			if (Collision.colAndColDian(x, y, clip_buff1)
					&& Rms.HERO[heroIndex].getBuff1index() != Integer.MIN_VALUE) {
				lastFocusBuffIndex = Rms.HERO[heroIndex].getBuff1index();
				refresh属性加成();
				dragIndex = BUFF1INDEX;
				done = true;
			} else if (Collision.colAndColDian(x, y, clip_buff2)
					&& Rms.HERO[heroIndex].getBuff2index() != Integer.MIN_VALUE) {
				lastFocusBuffIndex = Rms.HERO[heroIndex].getBuff2index();
				refresh属性加成();
				dragIndex = BUFF2INDEX;
				done = true;
			}
		} while (false);
		return done;
	}

	/**
	 * Acts on where the drag ended. Dropping a bag item on a slot equips it, dropping one slot on
	 * the other swaps them, and dropping a slot anywhere else unequips it. Drops that change
	 * nothing fall through. Every change is saved with Rms.save.
	 */
	public boolean onReleased(int x, int y) {
		// 拖动结束
		// 检测背包
		if (dragIndex >= 0 && dragIndex < v_buffs.size()) {
			if (Collision.colAndColDian(x, y, clip_buff1)) {
				// 背包拖向装备栏
				if (canTake(v_buffs.elementAt(dragIndex).getID())) {
					// An occupied slot first returns its treasure to the bag, which fills the
					// first emptied entry or appends a new one.
					if (Rms.HERO[heroIndex].getBuff1index()  >= 0) {
						giveBuffToBag(Rms.HERO[heroIndex].getBuff1index() );
					}
					Rms.HERO[heroIndex].setBuff1index(v_buffs
							.elementAt(dragIndex).getID());
					lastFocusBuffIndex = Rms.HERO[heroIndex].getBuff1index();
					refresh属性加成();
					// This call must stay last among the reads of v_buffs. It sets this element's
					// id to MIN_VALUE, so any later read of v_buffs.elementAt(dragIndex) would get
					// MIN_VALUE. The save comes after it, so it holds the treasure as worn.
					takeBuffFromBag(v_buffs.elementAt(dragIndex).getID());
					Rms.save();
				} else {
					MainCanvas.getInstance().sound.play(16);
				}

			} else if (Collision.colAndColDian(x, y, clip_buff2)) {
				// 背包拖向装备栏
				if (canTake(v_buffs.elementAt(dragIndex).getID())) {
					if (Rms.HERO[heroIndex].getBuff2index() >= 0) {
						giveBuffToBag(Rms.HERO[heroIndex].getBuff2index() );
					}
					Rms.HERO[heroIndex].setBuff2index(v_buffs
							.elementAt(dragIndex).getID());
					lastFocusBuffIndex = Rms.HERO[heroIndex].getBuff2index();
					refresh属性加成();
					takeBuffFromBag(v_buffs.elementAt(dragIndex).getID());
					Rms.save();
				} else {
					MainCanvas.getInstance().sound.play(16);
				}

			} else {
				// 背包拖向背包--do nothing
			}

		} else if (dragIndex == BUFF1INDEX) {
			if (Collision.colAndColDian(x, y, clip_buff1)) {
				// 拖回原装备栏--do nothing

			} else if (Collision.colAndColDian(x, y, clip_buff2)) {
				// 交换两个装备栏
				int tmp = Rms.HERO[heroIndex].getBuff1index();
				Rms.HERO[heroIndex].setBuff1index(Rms.HERO[heroIndex].getBuff2index());
				Rms.HERO[heroIndex].setBuff2index(tmp);
				Rms.save();
			} else {
				// 装备栏拖向背包

				giveBuffToBag(Rms.HERO[heroIndex].getBuff1index()  );
				Rms.HERO[heroIndex].setBuff1index(  Integer.MIN_VALUE);
				Rms.save();

			}
		} else if (dragIndex == BUFF2INDEX) {
			if (Collision.colAndColDian(x, y, clip_buff1)) {
				// 交换两个装备栏
				int tmp = Rms.HERO[heroIndex].getBuff1index();
				Rms.HERO[heroIndex].setBuff1index(Rms.HERO[heroIndex].getBuff2index());
				Rms.HERO[heroIndex].setBuff2index(tmp);
				Rms.save();

			} else if (Collision.colAndColDian(x, y, clip_buff2)) {
				// 拖回原装备栏--do nothing
			} else {
				// 装备栏拖向背包

				giveBuffToBag(Rms.HERO[heroIndex].getBuff2index() );
				Rms.HERO[heroIndex].setBuff2index( Integer.MIN_VALUE);
				Rms.save();

			}
		}

		boolean done = false;
		// Any finished drag clears the drag state and reports the release as handled; without a
		// drag, the release is left unhandled.
		if (dragIndex != Integer.MIN_VALUE) {
			done = true;
			dragIndex = Integer.MIN_VALUE;

			dragX = Integer.MIN_VALUE;
			dragY = Integer.MIN_VALUE;
		}
		return done;
	}

	/**
	 * Marks a treasure as worn by setting column 6 of its Rms row to 1. It also empties every bag
	 * entry with that id, leaving a hole that keeps the other cells in place.
	 */
	private void takeBuffFromBag(int index) {
		Rms.setBuffData(index, 6, 1);
		for (int i = 0; i < v_buffs.size(); i++) {
			if (v_buffs.elementAt(i).getID() == index) {
				v_buffs.elementAt(i).setID(Integer.MIN_VALUE);
				v_buffs.elementAt(i).buffData = null;
			}
		}

	}

	/**
	 * A role field of 0 lets any hero wear the treasure; otherwise it must equal this hero's id,
	 * and a toast names the required role.
	 */
	private boolean canTake(int index) {
		boolean result = true;
		if (XmlData.buffData.elementAt(index).get对应角色() != 0
				&& XmlData.buffData.elementAt(index).get对应角色() != Rms.HERO[heroIndex]
						.getID()) {
			// 只有特定的角色才可以使用特定的法宝
			Toas.show("此法宝只有" + getHeroName(XmlData.buffData.elementAt(index).get对应角色())
					+ "才能装备!");
			result = false;
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Maps role ids 1 to 27 to display names; any other id gives an empty string.
	 */
	private String getHeroName(int id) {
		String ss = "";
		switch (id) {
		case 1:
			ss = "孙悟空";
			break;
		case 2:
			ss = "猪八戒";
			break;
		case 3:
			ss = "沙悟净";
			break;
		case 4:
			ss = "哪吒";
			break;
		case 5:
			ss = "杨戬";
			break;
		case 6:
			ss = "黑熊怪";
			break;
		case 7:
			ss = "白骨精";
			break;
		case 8:
			ss = "虎力大仙";
			break;
		case 9:
			ss = "巡海夜叉";
			break;
		case 10:
			ss = "东海龙王";
			break;
		case 11:
			ss = "黑无常";
			break;
		case 12:
			ss = "白无常";
			break;
		case 13:
			ss = "阎王";
			break;
		case 14:
			ss = "巨灵神";
			break;
		case 15:
			ss = "李靖";
			break;
		case 16:
			ss = "蜘蛛精";
			break;
		case 17:
			ss = "百眼魔君";
			break;
		case 18:
			ss = "银角";
			break;
		case 19:
			ss = "金角";
			break;
		case 20:
			ss = "红孩儿";
			break;
		case 21:
			ss = "铁扇公主";
			break;
		case 22:
			ss = "牛魔王";
			break;
		case 23:
			ss = "狮王";
			break;
		case 24:
			ss = "象王";
			break;
		case 25:
			ss = "大鹏金翅雕";
			break;
		case 26:
			ss = "六耳猕猴";
			break;
		case 27:
			ss = "镇元子";
			break;
		}
		return ss;
	}

	/**
	 * Marks the treasure as back in the bag by setting column 6 to 0, then reuses the first
	 * emptied entry, so the item appears in that cell. Only when no hole exists does it append a
	 * new entry and recompute totalPage. For example, appending the 21st item gives (21 - 1) / 20
	 * = 1, which opens a second page.
	 */
	private void giveBuffToBag(int index) {
		Rms.setBuffData(index, 6, 0);
		boolean addElement = true;
		for (int i = 0; i < v_buffs.size(); i++) {
			if (v_buffs.elementAt(i).getID() == Integer.MIN_VALUE) {
				v_buffs.elementAt(i).setID( index);
				v_buffs.elementAt(i).buffData = XmlData.buffData
				.elementAt(index);
				addElement = false;
				break;
			}
		}
		if (addElement) {
			v_buffs.addElement(new TmpFabao(index, XmlData.buffData
					.elementAt(index)));
			totalPage = (v_buffs.size() - 1) / _每页几个;
		}
	}

	public boolean onDrag(int x, int y) {
		// The position is tracked only while a drag is active, and the method always returns true.
		if (dragIndex >= 0 || dragIndex == BUFF1INDEX
				|| dragIndex == BUFF2INDEX) {
			dragX = x;
			dragY = y;
		}
		return true;
	}
}
