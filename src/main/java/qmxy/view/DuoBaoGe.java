/*
 * Runs a treasure-hunt screen as a small state machine held in viewState. process_set unregisters
 * the touch listeners of the state being left, switches state, then registers the listeners and
 * prompt of the new one. A hunt goes from the hunt button through a yes/no prompt to do_寻宝, which
 * charges gold and picks an item. run then advances step for the spinning animation that draw
 * renders, and at its end do_放入背包 either stores the item in Rms or asks to fuse it with the copy
 * already owned. 寻宝次数 cycles from 0 to 2 across hunts and selects the price, the counter picture
 * and which part of the item table the pick draws from.
 */
package qmxy.view;

import android.graphics.NinePatch;
import android.graphics.Paint;

import com.dd.wkxsj.R;

import iptv.animat.DCharacter;
import iptv.data.BuffData;
import iptv.data.Rms;
import iptv.data.XmlData;
import iptv.debug.D;
import iptv.function.EffectManager;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.main.MainMIDlet;
import iptv.module.BackView;
import iptv.module.Fraction;
import iptv.module.Msg;
import iptv.module.Num;
import iptv.module.RoundRect;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Toas;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

import mygame.tool.AlUtilChoujiang;

public class DuoBaoGe implements Father {
	public MainCanvas mc;

	private NinePatch np_buttonBgOn;
	private NinePatch np_buttonBgLose;
	/**
	 * Labels for the three bottom buttons, indexed like tc_buttons; process_set rewrites entry 0
	 * with str_xunBao on entering STATE_寻宝前.
	 */
	private String[] str_buttonImage = new String[] { "font/zi_46.png",
			"font/zi_44.png", "font/zi_0.png" };
	// 金钱
	private Num number;
	private DCharacter dc_money;

	private BackView backView;
	private RoundRect roundRect;

	private Fraction fraction;

	private String[] str_numcn = new String[] { "font/zi_53.png",
			"font/zi_54.png", "font/zi_55.png" };
	// 寻宝按钮
	private String str_xunBao = "font/zi_46.png";
	private Msg msg; // 提示信息

	/**
	 * Item drawn by the latest hunt. Only do_寻宝 assigns it, so every state that reads it (寻宝中,
	 * 寻宝后, ask融合) comes after a hunt.
	 */
	private BuffData faBao; // 法宝
	/**
	 * Image path of faBao, built from its ID on entering STATE_寻宝中 and drawn until the next hunt.
	 */
	String str_buffImage;

	private TouchClipListener[] tc_buttons;
	private TouchClipListener tc_msgY;
	private TouchClipListener tc_msgN;
	private TouchClipListener tc_msgTips;// 提示信息的一个按钮

	private EffectManager effectManager;

	/**
	 * Starts outside every state constant, so the first process_set call, from init, has no
	 * listeners to remove.
	 */
	private byte viewState = Byte.MIN_VALUE;
	public static final byte STATE_寻宝前 = 0;
	public static final byte STATE_寻宝中 = 1;
	public static final byte STATE_寻宝后 = 2;
	public static final byte STATE_ask寻宝 = 3;
	public static final byte STATE_ask融合 = 4;
	public static final byte STATE_say融合成功 = 5;
	public static final byte STATE_SAYMISSION = 6;
	public static final byte STATE_askSHOP = 7;

	/**
	 * Position in the three-hunt cycle, from 0 to 2. It indexes price and str_numcn and is shown
	 * as 寻宝次数 + 1 of 3. It lives only in this object, so each new screen starts at 0.
	 */
	private byte 寻宝次数 = 0;
	private byte msgFocusIndex;
	private String str_属性加成;
	/**
	 * Only the remainder mod 100000 is charged; see getPrice.
	 */
	private final int[] price = new int[] { 2105000, 2105000, 2106000 };

	public DuoBaoGe(MainCanvas _mc, HashMap<String, String> hashtable) {
		mc = _mc;
		init();
		initData();

		// Tutorial step 4 is shown once: the flag is set before the dialog opens, so later visits
		// skip it.
		if (Rms.getTEACHSTEP(4) == 0) {
			Rms.setTEACHSTEP(4, 1);
			mc.dialog.showDialogWithStep(7);
		}
	}

	/**
	 * Shared paint for the animation. Its alpha is changed during a frame and put back to 255
	 * afterwards, so the next frame starts opaque.
	 */
	Paint p = new Paint();
	/**
	 * Animation counter of STATE_寻宝中. Each run call raises it by 2, and entering 寻宝中 or 寻宝后 resets
	 * it to 0.
	 */
	int step;

	@Override
	public void init() {
		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");
		// msg must exist before initTouchClipListener, which reads its button areas.
		msg = new Msg();

		dc_money = new DCharacter("gui/tongqian.role", 10);
		fraction = Fraction.makeDefault(610, 130);// 分数+分数条
		number = Num.makeDefault((byte) 0);

		roundRect = RoundRect.makeDefault((byte) 4);

		backView = new BackView("title/biaoti_6.png");
		ImageCreat.addImage("font/zi_47.png");
		ImageCreat.addImage("font/zi_48.png");
		ImageCreat.addImage("font/zi_52.png");
		ImageCreat.addImage("gui/ui_28.png");
		ImageCreat.addImage("gui/ui_29.png");
		ImageCreat.addImage("gui/ui_55.png");

		ImageCreat.addImage("gui/ui_54.png");
		for (int i = 0; i < 3; i++) {
			ImageCreat.addImage("font/zi_" + (i + 53) + ".png");
		}

		// Listeners are built before the process_set call below, which registers tc_buttons for
		// the first state.
		initTouchClipListener();

		effectManager = new EffectManager();

		process_set(STATE_寻宝前);
	}

	private void initTouchClipListener() {
		tc_buttons = new TouchClipListener[str_buttonImage.length];
		for (int i = 0; i < tc_buttons.length; i++) {
			final int ii = i;
			// Buttons sit 356 px apart at x = 216, 572 and 928, all at y 634 and 288 by 80 px.
			tc_buttons[i] = new TouchClipListener(356 * i + 216, 634, 288, 80,
					new TouchClipAdapter() {
						@Override
						public boolean onTouch(int x, int y) {
							return true;
						}

						@Override
						public boolean onReleased(int x, int y) {

							// ii is the button index. Button 0 asks to hunt from either resting
							// state, button 1 switches the canvas to state 19 with fromWhere 8,
							// and button 2 leaves the screen from 寻宝前 or returns from 寻宝后 to 寻宝前.
							switch (ii) {
							case 0:
								switch (viewState) {
								case STATE_寻宝前:

								case STATE_寻宝后:
									process_set(STATE_ask寻宝);
									break;
								default:
									break;
								}
								break;
							case 1:
								HashMap<String, String> hashtable = new HashMap<String, String>();
								hashtable.put("fromWhere", "8");
								mc
										.process_set((byte) 19,
												hashtable);
								break;
							case 2:
								switch (viewState) {
								case STATE_寻宝前:
									goBack();
									break;
								case STATE_寻宝后:
									process_set(STATE_寻宝前);
									break;
								default:
									break;
								}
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

		tc_msgY = new TouchClipListener(msg.getBtnClipY(),
				new TouchClipAdapter() {
					@Override
					public boolean onTouch(int x, int y) {
						return false;
					}

					@Override
					public boolean onReleased(int x, int y) {
						// Closes the prompt first, then acts on the state that opened it; returns
						// false when the current state has no yes/no prompt.
						boolean flag = true;
						msg.close();
						switch (viewState) {
						case STATE_ask寻宝:
							do_寻宝();

							break;
						case STATE_ask融合:
							do_融合();

							break;
						case STATE_askSHOP:
							do_SHOP();

							break;
						default:
							flag = false;
							break;
						}
						return flag;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return false;
					}
				});

		tc_msgN = new TouchClipListener(msg.getBtnClipN(),
				new TouchClipAdapter() {
					@Override
					public boolean onTouch(int x, int y) {
						return true;
					}

					@Override
					public boolean onReleased(int x, int y) {
						boolean flag = false;
						msg.close();
						switch (viewState) {
						case STATE_ask寻宝:

						case STATE_ask融合:

						case STATE_askSHOP:

							// Declining any prompt returns to the start. For ask融合 this drops the
							// new item, since nothing about it has been written to Rms yet.
							process_set(STATE_寻宝前);

							flag = true;
							break;
						default:
							break;
						}
						return flag;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return true;
					}
				});

		tc_msgTips = new TouchClipListener(msg.getBtnClipTips(),
				new TouchClipAdapter() {
					@Override
					public boolean onTouch(int x, int y) {
						return false;
					}

					@Override
					public boolean onReleased(int x, int y) {
						boolean flag = true;
						// 失败,成功提示信息的关闭处理
						switch (viewState) {
						case STATE_say融合成功:
							msg.close();
							process_set(STATE_寻宝前);
							break;
						case STATE_SAYMISSION:

							msg.close();
							process_set(STATE_寻宝前);

							break;
						default:
							flag = false;
							break;
						}
						return flag;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return false;
					}
				});
	}

	/**
	 * Lists each positive attribute as "name+value " in a fixed order; an item with none leaves an
	 * empty string.
	 */
	private void refresh属性加成() {
		StringBuffer sb = new StringBuffer();

		if (faBao.get力量() > 0) {
			sb.append("力量+" + faBao.get力量() + " ");
		}
		if (faBao.get根骨() > 0) {
			sb.append("根骨+" + faBao.get根骨() + " ");
		}

		if (faBao.get机敏() > 0) {
			sb.append("机敏+" + faBao.get机敏() + " ");
		}
		if (faBao.get道行() > 0) {
			sb.append("道行+" + faBao.get道行() + " ");
		}
		if (faBao.get统帅() > 0) {
			sb.append("统帅+" + faBao.get统帅() + " ");
		}

		str_属性加成 = sb.toString();
		D.pl("sb=" + str_属性加成);
	}

	/**
	 * Fuses the new item into the stored one: attribute slots 1 to 5 of record getID() - 1 each
	 * gain a tenth of the item's value, rounded down by integer division. For example, 力量 25 adds
	 * 2 and 9 adds nothing.
	 */
	protected void do_融合() {

		Rms.changeBuffData(faBao.getID() - 1, 1,
				faBao.get力量() / 10);
		Rms.changeBuffData(faBao.getID() - 1, 2,
				faBao.get根骨() / 10);
		Rms.changeBuffData(faBao.getID() - 1, 3,
				faBao.get机敏() / 10);
		Rms.changeBuffData(faBao.getID() - 1, 4,
				faBao.get道行() / 10);
		Rms.changeBuffData(faBao.getID() - 1, 5,
				faBao.get统帅() / 10);
		Rms.save();

		StringBuffer sb = new StringBuffer();
		sb.append("[" + faBao.get法宝名称() + "]融合成功!\n");

		// br counts the listed bonuses, so a line break follows every second one, e.g.
		// "力量+2根骨+1\n机敏+3".
		int br = 0;
		if (faBao.get力量() / 10 > 0) {
			sb.append("力量+" + faBao.get力量() / 10);
			br++;
			if (br % 2 == 0) {
				sb.append("\n");
			}
		}
		if (faBao.get根骨() / 10 > 0) {
			sb.append("根骨+" + faBao.get根骨() / 10);
			br++;
			if (br % 2 == 0) {
				sb.append("\n");
			}
		}
		if (faBao.get机敏() / 10 > 0) {
			sb.append("机敏+" + faBao.get机敏() / 10);
			br++;
			if (br % 2 == 0) {
				sb.append("\n");
			}
		}
		if (faBao.get道行() / 10 > 0) {
			sb.append("道行+" + faBao.get道行() / 10);
			br++;
			if (br % 2 == 0) {
				sb.append("\n");
			}
		}
		if (faBao.get统帅() / 10 > 0) {
			sb.append("统帅+" + faBao.get统帅() / 10);
			br++;
			if (br % 2 == 0) {
				sb.append("\n");
			}
		}
		// The text is set here; entering STATE_say融合成功 only calls msg.show() again and registers
		// the tips button.
		msg.show(sb.toString(), (byte) 1, STATE_say融合成功);

		process_set(STATE_say融合成功);
	}

	/**
	 * Called when the animation ends. Slot 0 of record getID() - 1 marks ownership. If it is
	 * unset, the item's five attributes are copied in full and the state becomes 寻宝后; otherwise
	 * the player is asked to fuse.
	 */
	protected void do_放入背包() {
		// 如果背包没有
		if (Rms.getBuffData(faBao.getID() - 1, 0) == 0) {

			Rms.setBuffData(faBao.getID() - 1, 0, 1);

			Rms.setBuffData(faBao.getID() - 1, 1,
					faBao.get力量());
			Rms
					.setBuffData(faBao.getID() - 1, 2,
							faBao.get根骨());
			Rms
					.setBuffData(faBao.getID() - 1, 3,
							faBao.get机敏());
			Rms
					.setBuffData(faBao.getID() - 1, 4,
							faBao.get道行());
			Rms
					.setBuffData(faBao.getID() - 1, 5,
							faBao.get统帅());

			Toas.show("[" + faBao.get法宝名称() + "]已放入背包。");
			Rms.save();
			process_set(STATE_寻宝后);
		} else {
			// 如果背包中已有该法宝,提示进行融合
			process_set(STATE_ask融合);
		}
	}

	// 选择商店
	protected void do_SHOP() {
		HashMap<String, String> hashtablee = new HashMap<String, String>();
		hashtablee.put("shopIndex", "2");
		// Leaves this screen for canvas state 3, passing shopIndex 2.
		mc.process_set((byte) 3, hashtablee);
	}

	protected void do_寻宝() {
		// Enough gold and the purchase check are both required; gold is tested first, so a hunt
		// refused for gold uses none of the day's tries. The price is read before getPrice's
		// counter changes, so the amount charged matches the amount shown in the prompt.
		if (Rms.getGold() >= getPrice() && AlUtilChoujiang.buyok(1, 1)) {
			Rms.changeGold(-getPrice());
			// The item table is loaded only around the pick and cleared straight after it.
			XmlData.readBuffData();
			faBao = XmlData.buffData
					.elementAt(getNewFaBaoIndex());
			XmlData.clearBuffData();

			refresh属性加成();

			// Reports mission event 16 for each paid hunt.
			Mission.MissionEvent((byte) 16);

			process_set(STATE_寻宝中);
		} else {
			// Either refusal, for gold or for the purchase check, leads to the same shop prompt.
			process_set(STATE_askSHOP);
		}

		Rms.save();
	}

	@Override
	public void initData() {

	}

	@Override
	public void free() {
		// Only backView is released here.
		backView.free();
		backView = null;
	}

	@Override
	public void draw(Graphics g) {
		// Layers back to front: background, text panels, buttons, gold and hunt counter, center
		// animation, pedestal and price, prompt, then effects on top.
		backView.draw(g);
		drawExplain(g);// 法宝描述,寻宝说明
		drawButton(g);

		dc_money.paint(g, 856, 56);
		Tools.drawImage(g, "font/zi_56.png", 935, 64, 96);
		number.draw(g, 956, 64, Rms.getGold(), 36);

		fraction.draw(g, 寻宝次数 + 1, 3, 96);// 寻宝次数

		switch (viewState) {
		case STATE_寻宝中:
			// Phase 1, step 0 to 48: the two rings spin in opposite directions, one full turn per
			// 50 steps (step 25 gives -180 and +180 degrees). Each rotate is undone right after
			// its drawBitmap, so the next image starts from the translated origin at 352, 468.
			if (step < 50) {
				g.getCanvas().translate(352, 468);
				g.getCanvas().rotate(-step * 360 / 50.0f);
				g.getCanvas().drawBitmap(
						ImageCreat.getImage("gui/ui_28.png").getBitmap(),
						-ImageCreat.getWidth("gui/ui_28.png") / 2,
						-ImageCreat.getHeight("gui/ui_28.png") / 2, p);
				g.getCanvas().rotate(step * 360 / 50.0f);

				g.getCanvas().rotate(step * 360 / 50.0f);
				g.getCanvas().drawBitmap(
						ImageCreat.getImage("gui/ui_29.png").getBitmap(),
						-ImageCreat.getWidth("gui/ui_29.png") / 2,
						-ImageCreat.getHeight("gui/ui_29.png") / 2, p);
				g.getCanvas().rotate(-step * 360 / 50.0f);

				g.getCanvas().translate(-352, -468);
			} else if (step < 100) {
				// Phase 2, step 50 to 98: both rings keep spinning while alpha falls from 255 at
				// step 50 to 11 at step 98.
				p.setAlpha(255 - (step - 50) * 255 / 50);

				g.getCanvas().translate(352, 468);
				g.getCanvas().rotate((-step - 50) * 360.0f / 50.0f);

				g.getCanvas().drawBitmap(
						ImageCreat.getImage("gui/ui_28.png").getBitmap(),
						-ImageCreat.getWidth("gui/ui_28.png") / 2,
						-ImageCreat.getHeight("gui/ui_28.png") / 2, p);
				g.getCanvas().rotate(-(-step - 50) * 360.0f / 50.0f);

				g.getCanvas().rotate(-(-step - 50) * 360.0f / 50.0f);
				g.getCanvas().drawBitmap(
						ImageCreat.getImage("gui/ui_29.png").getBitmap(),
						-ImageCreat.getWidth("gui/ui_29.png") / 2,
						-ImageCreat.getHeight("gui/ui_29.png") / 2, p);
				g.getCanvas().rotate((-step - 50) * 360.0f / 50.0f);

				g.getCanvas().translate(-352, -468);

				p.setAlpha(255);
			} else if (step < 120) {
				// Phase 3, step 100 to 118: the rings are drawn unrotated and fade back in
				// together with the item image, alpha going from 0 to 229 at step 118.
				p.setAlpha((step - 100) * 255 / 20);

				g.getCanvas().translate(352, 468);
				g.getCanvas().drawBitmap(
						ImageCreat.getImage("gui/ui_28.png").getBitmap(),
						-ImageCreat.getWidth("gui/ui_28.png") / 2,
						-ImageCreat.getHeight("gui/ui_28.png") / 2, p);
				g.getCanvas().drawBitmap(
						ImageCreat.getImage("gui/ui_29.png").getBitmap(),
						-ImageCreat.getWidth("gui/ui_29.png") / 2,
						-ImageCreat.getHeight("gui/ui_29.png") / 2, p);
				g.getCanvas().translate(-352, -468);

				g.getCanvas().translate(352, 468);
				p.setAlpha((step - 100) * 255 / 20);
				g.getCanvas().drawBitmap(
						ImageCreat.getImage(str_buffImage).getBitmap(),
						-ImageCreat.getWidth(str_buffImage) / 2,
						-ImageCreat.getHeight(str_buffImage) / 2, p);

				p.setAlpha(255);
				g.getCanvas().translate(-352, -468);
			} else {
				// At step 120 the result is stored or a fusion is asked for. run_寻宝 also checks
				// step 120 and moves to 寻宝后 on its own.
				onXunBaoOver();
			}
			break;
		case STATE_寻宝后:
			Tools.drawImage(g, "gui/ui_28.png", 352, 468, 96);
			Tools.drawImage(g, "gui/ui_29.png", 352, 468, 96);
			Tools.drawImage(g, str_buffImage, 352, 468, 96);
			break;
		default:
			Tools.drawImage(g, "gui/ui_28.png", 352, 468, 96);
			Tools.drawImage(g, "gui/ui_29.png", 352, 468, 96);
			break;
		}
		drawItem(g);

		// Prompt states draw the open message with the focus set by setButtonFocus; the mission
		// state adds its text over it.
		switch (viewState) {
		case STATE_ask寻宝:

		case STATE_ask融合:

		case STATE_say融合成功:

		case STATE_askSHOP:
			if (msg.isShow()) {
				msg.draw(g, msgFocusIndex);
			}
			break;
		case STATE_SAYMISSION:
			if (msg.isShow()) {
				msg.draw(g, msgFocusIndex);
				drawMissionString(g);
			}
			break;
		default:
			break;
		}

		effectManager.draw(g);

	}

	private void onXunBaoOver() {
		do_放入背包();
	}

	private void drawMissionString(Graphics g) {
		Tools.drawString(g, "触发支线任务，", 400, 250, 0xffffffff, 40, false, 0);

		Tools.drawString(g, "寻宝", 400 + 280, 250, 0xffff0000, 40, true,
				0xffffffff);
		Tools.drawString(g, "使用铜钱进行一次寻宝。", 400, 250 + 50, 0xffffffff, 40,
				false, 0);

		Tools.drawString(g, "完成此任务奖励：", 400, 250 + 100, 0xff00ffff, 40,
				false, 0);
		Tools.drawString(g, "铜钱 *500", 400, 250 + 150, 0xff00ffff, 40, false,
				0);
	}

	private void drawExplain(Graphics g) {
		roundRect.draw(g, 715, 114, 500, 248);
		roundRect.draw(g, 715, 376, 500, 248);
		// The upper panel shows the item only after a hunt, in 寻宝后 and ask融合; the lower one always
		// shows the help text from the string resources.
		Tools.drawImage(g, "font/zi_47.png", 712, 114, 20);
		switch (viewState) {
		case STATE_寻宝后:

		case STATE_ask融合:
			Tools.drawString(g, faBao.get法宝名称(), 886, 110, 0xffffffff, 20);

			Tools.drawString(g, faBao.get法宝描述() + faBao.get特殊效果() + str_属性加成,
					736, 164, 460, 36, 0xffffffff, 24, false, 0);
			break;

		default:
			break;
		}

		Tools.drawImage(g, "font/zi_48.png", 712, 376, 20);

		Tools.drawString(g, MainMIDlet.getInstance().getString(R.string.寻宝说明),
				736, 426, 460, 44, 0xffffffff, 36, false, 0);
	}

	private void drawItem(Graphics g) {
		Tools.drawImage(g, "gui/ui_55.png", 350, 369, 96);
		switch (viewState) {
		case STATE_寻宝前:

		case STATE_寻宝后:

		case STATE_ask寻宝:

		case STATE_ask融合:

		case STATE_say融合成功:
			Tools.drawImage(g, "font/zi_52.png", 234, 610, 96);
			// str_numcn picks the counter picture for the current hunt, indexed like price.
			Tools.drawImage(g, str_numcn[寻宝次数], 193, 610, 96);

			Tools.drawImage(g, "gui/ui_54.png", 359, 610, 96);
			// Shows the next hunt's price: 5000 for the first two hunts of the cycle and 6000 for
			// the third.
			number.draw(g, 386, 610, getPrice(), 36);
			break;
		default:
			break;
		}

	}

	private void drawButton(Graphics g) {
		// The buttons are drawn only in the two resting states, matching when process_set
		// registers tc_buttons.
		switch (viewState) {
		case STATE_寻宝前:

		case STATE_寻宝后:
			Tools.drawButtons(g, tc_buttons, str_buttonImage,
					np_buttonBgOn, np_buttonBgLose);
			break;

		default:
			break;
		}
	}

	@Override
	public void run() {
		// Prompt states only update msgFocusIndex and then fall through to default; STATE_寻宝中
		// advances the animation.
		switch (viewState) {
			case STATE_寻宝中:
				run_寻宝();
				break;
			case STATE_ask寻宝:
	
			case STATE_ask融合:
	
			case STATE_say融合成功:
	
			case STATE_SAYMISSION:
	
			case STATE_askSHOP:
				setButtonFocus();
	
			default:
				break;
		}
	}

	private void run_寻宝() {
		// step rises 0, 2, 4 and so on, so it hits 100 exactly: the sound and effect start once,
		// as the item begins to fade in. At 120, reached 60 calls after entering, the state
		// becomes 寻宝后.
		if (step >= 1) {
			if (step == 100) {
				MainCanvas.getInstance().sound.play(6);
				effectManager.addEffect(352, 468, (byte) 4, "skill/j8_1.role");
			} else if (step >= 120) {
				process_set(STATE_寻宝后);
				return;
			}
		}
		step += 2;

	}

	@Override
	public void keyDown(int keyCode) {
		switch (keyCode) {
			// 4 is Android's back key code; it leaves the screen the same way button 2 does in
			// 寻宝前.
			case 4 :
				goBack();
				break;
			default:
				break;
		}
	}

	@Override
	public void keyUp(int keyCode) {

	}

	@Override
	public void process_set(byte _state) {
		switch (viewState) {
			case STATE_寻宝前 :
				mc.removeTouchClipListener(tc_buttons);
				break;
			case STATE_寻宝后 :
				mc.removeTouchClipListener(tc_buttons);
				break;
			case STATE_ask寻宝 :
				mc.removeTouchClipListener(tc_msgY);
				mc.removeTouchClipListener(tc_msgN);
				break;
			case STATE_ask融合 :
				mc.removeTouchClipListener(tc_msgY);
				mc.removeTouchClipListener(tc_msgN);
				break;
			case STATE_say融合成功 :
				msg.close();
				mc.removeTouchClipListener(tc_msgTips);
				break;
			case STATE_SAYMISSION :
				mc.removeTouchClipListener(tc_msgTips);
				break;
			case STATE_askSHOP :
				mc.removeTouchClipListener(tc_msgY);
				mc.removeTouchClipListener(tc_msgN);
				break;
			default :
				break;
		}
		viewState = _state;
	
		// 寻宝按钮初始化,商店按钮初始化
		switch (viewState) {
			case STATE_寻宝前 :
	
				// Restores the hunt label on button 0; it equals the array's initial entry.
				str_buttonImage[0] = str_xunBao;
				mc.addTouchClipListener(tc_buttons);
				break;
			case STATE_寻宝中 :
				// The item image is named from its ID, e.g. ID 7 gives buff/fa7.png, and step
				// restarts the animation.
				str_buffImage = "buff/fa" + faBao.getID() + ".png";
				ImageCreat.createImage(str_buffImage);
	
				step = 0;
				break;
			case STATE_寻宝后 :
	
				step = 0;
				mc.addTouchClipListener(tc_buttons);
				break;
			case STATE_ask寻宝 :
				// The prompt shows the price and hunt number taken from 寻宝次数 before do_寻宝 advances
				// it.
				msg.show("是否花费" + getPrice() + "金币进行第" + (寻宝次数 + 1)
						+ "次寻宝?", (byte) 2, STATE_ask寻宝);
				mc.addTouchClipListener(tc_msgY);
				mc.addTouchClipListener(tc_msgN);
				break;
			case STATE_ask融合 :
	
				msg.show("[" + faBao.get法宝名称() + "]已存在,是否进行融合?",
						(byte) 2, STATE_ask融合);
				mc.addTouchClipListener(tc_msgY);
				mc.addTouchClipListener(tc_msgN);
				break;
			case STATE_say融合成功 :
				msg.show();
				mc.addTouchClipListener(tc_msgTips);
				break;
			case STATE_SAYMISSION :
				// The message text is empty; drawMissionString paints the mission details over it.
				msg.show("", (byte) 1, STATE_SAYMISSION);
				mc.addTouchClipListener(tc_msgTips);
				Mission.addMission((byte) 16);
				break;
			case STATE_askSHOP :
	
				msg.show("寻宝已达每日10次上限或您的铜钱不足，是否前往商城购买谜之宝箱?", (byte) 2,
						STATE_ask融合);
				mc.addTouchClipListener(tc_msgY);
				mc.addTouchClipListener(tc_msgN);
				break;
			default :
				break;
		}
	
	}

	@Override
	public void goBack() {
		mc.process_set((byte) 7,
				new HashMap<String, String>());
	}

	/**
	 * Only the last five digits count: 2105000 % 100000 = 5000 and 2106000 % 100000 = 6000.
	 */
	private int getPrice() {
		return price[寻宝次数] % 100000;
	}

	/**
	 * Advances the cycle and returns an index into XmlData.buffData. The first two hunts draw with
	 * Tools.getRandom from 12 up to Rms.getBuffDataLength(); the third draws from 0 to 12 and
	 * resets the count to 0.
	 */
	private int getNewFaBaoIndex() {
		int ret;
		switch (寻宝次数) {
			case 0 :
			case 1 :
				寻宝次数++;
				ret = Tools.getRandom(12, Rms.getBuffDataLength());
				break;
			case 2 :
				寻宝次数 = 0;
				// 每三次寻宝从前12个中选
				ret = Tools.getRandom(0, 12);
				break;
			default :
				ret = Tools.getRandom(12, Rms.getBuffDataLength());
				break;
		}
		return ret;
	}

	/**
	 * 设置提示的焦点
	 */
	private void setButtonFocus() {
		// Focus 1 is yes, 2 is no and 0 is none; the value is passed to msg.draw each frame.
		if (tc_msgY.onFocus()) {
			msgFocusIndex = 1;
		} else if (tc_msgN.onFocus()) {
			msgFocusIndex = 2;
		} else {
			msgFocusIndex = 0;
		}
	}

}
