/*
 * Runs a screen where stars earned on cleared stages are spent to fill skill slots for five unit
 * types, each with four tiers. refreshStarAmount recomputes the star totals from Rms after every
 * change. draw paints the grid, the side panel and an overlay that depends on the current state.
 * State changes requested through nextState take effect on the next run tick, when process_set
 * swaps the registered touch listeners. Clearing all slots goes through a confirmation dialog and,
 * unless D.FREEMODE is set, a payment order whose callbacks all return the screen to the normal
 * state.
 */
package qmxy.view;

import android.graphics.NinePatch;
import android.graphics.Paint;

import iptv.animat.DCharacter;
import iptv.data.Rms;
import iptv.debug.D;
import iptv.function.PercentFick;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.main.MainMIDlet;
import iptv.module.BackView;
import iptv.module.Msg;
import iptv.module.Num;
import iptv.module.RoundRect;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Toas;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

import mm.qmxy.net.PayListener;
import mm.qmxy.net.UMeng;

public class BeiDongJiNeng implements Father
{
	public MainCanvas	mc;
	private BackView	backView;

	/**
	 * Grid origin and column step. h is negative, so each higher tier is drawn 126 px above the
	 * one below it, starting from row y = 500.
	 */
	private final int	x	= 88;
	private final int	y	= 500;
	private final int	w	= 158;
	private final int	h	= -126;

	private final int	iconW	= 104;
	private final int	iconH	= 103;

	private final int	starW	= 19;
	private final int	starH	= 20;

	private final int	border	= 5;

	public BeiDongJiNeng(MainCanvas mc, HashMap<String, String> bundle)
	{
		this.mc = mc;
		init();
		initData();
	}

	private RoundRect	rr_rightBg;

	private Num			number;
	private NinePatch	np_buttonBgOn;
	private NinePatch	np_buttonBgLose;
	private boolean		needSave;

	private Msg			msg;

	private DCharacter	dc_focus;
	private DCharacter	dc_money;

	/**
	 * starCount holds stars earned, starUsing stars placed in skills, and starFree the difference;
	 * refreshStarAmount rewrites all three together.
	 */
	private int			starCount;
	private int			starUsing;
	private int			starFree;
	private int			starFree_hack;

	/**
	 * Focused column and tier. They hold Integer.MIN_VALUE until a skill is first touched, which
	 * keeps drawEx from showing a description or a focus frame.
	 */
	private int			focusI;
	private int			focusJ;

	private Paint		alphaPaint;
	private PercentFick	fick;

	@Override
	public void init()
	{
		backView = new BackView("title/biaoti_7.png");

		rr_rightBg = RoundRect.makeDefault(898, 118, 310, 522, (byte) 4);

		number = Num.makeDefault((byte) 7);
		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");

		needSave = false;

		msg = new Msg();

		dc_focus = new DCharacter("role/xuankuang.role", 1);
		dc_money = new DCharacter("gui/tongqian.role", 10);

		focusJ = focusI = Integer.MIN_VALUE;
		alphaPaint = new Paint();
		fick = new PercentFick((byte) 8);

		ImageCreat.addImage("gui/ui_60.png");

		initTouchClipListener();
		refreshStarAmount();
		// nextIndex already starts at STATE_NORMAL while viewState starts at Byte.MIN_VALUE, so
		// the first run tick calls process_set. That call registers the normal listeners and tears
		// nothing down, because no old-state case matches.
		nextState(STATE_NORMAL);
	}

	/**
	 * Adds every stored pass-stage value across all three index levels to get stars earned, and
	 * every stored skill value to get stars spent.
	 */
	private void refreshStarAmount()
	{
		starCount = 0;
		for (int i = 0; i < Rms.getPassStageLength(); i++)
		{
			for (int j = 0; j < Rms.getPassStageLength(i); j++)
			{
				for (int k = 0; k < Rms.getPassStageLength(i, j); k++)
				{
					starCount += Rms.getPassStage(i, j, k);
				}
			}
		}

		starUsing = 0;
		for (int i = 0; i < Rms.getBeiDongLength(); i++)
		{
			for (int j = 0; j < Rms.getBeiDongLength(i); j++)
			{
				starUsing += Rms.getBeiDong(i, j);
			}
		}

		// duplicate copy used by run() to detect tampering
		starFree_hack = starFree = starCount - starUsing;
	}

	@Override
	public void initData()
	{
	}

	@Override
	public void free()
	{
		backView.free();
		backView = null;
	}

	@Override
	public void draw(Graphics g)
	{
		backView.draw(g);

		drawList(g);
		drawEx(g);

		// Only the normal state draws the two buttons; the dialog and the loading view replace
		// them.
		switch (viewState)
		{
			case STATE_ask洗点:
				msg.draw(g, msg.focusIndex);
				break;
			case STATE_WAITING:
				mc.loadView.draw(g);
				break;
			case STATE_NORMAL:
				drawButton(g);
				break;
		}
	}

	private String[]	str_buttonRes	= { "font/zi_134.png", "font/zi_0.png" };
	private String[]	str_soldName	= { "font/zi_125.png", "font/zi_126.png", "font/zi_127.png", "font/zi_128.png", "font/zi_129.png" };

	private void drawEx(Graphics g)
	{
		Tools.drawImage(g, "font/zi_130.png", 64, 48, 20);
		number.draw(g, 240, 48, starCount);
		dc_money.paint(g, 864, 60);
		number.draw(g, 930, 48, Rms.getGold());

		rr_rightBg.draw(g);
		Tools.drawString(g, "军机处可以激活兵种的被动技能。需要消耗过关评星。", 926, 130, 264, 40, 0xffffffff, 36, false, 0);

		Tools.drawImage(g, "font/zi_131.png", 923, 310, 20);
		number.draw(g, 998, 311, starUsing);
		Tools.drawImage(g, "gui/ui_50.png", 1072, 304, 20);

		Tools.drawImage(g, "font/zi_132.png", 923, 370, 20);
		number.draw(g, 998, 369, starFree);
		Tools.drawImage(g, "gui/ui_50.png", 1072, 362, 20);

		if (focusI >= 0 && focusJ >= 0)
		{
			Tools.drawImage(g, "font/zi_133.png", 923, 428, 20);
			Tools.drawString(g, getExplan(), 926, 485, 0xffffffff, 26, false, 0);

			drawFoucs(g);
		}
	}

	/**
	 * Rows are the five unit types in the order of str_soldName, and columns are the four tiers.
	 * getExplan indexes this with the focus, which only the listeners in tc_skills set.
	 */
	private String[][]	explan		= {
											{ "步兵生命值+5%", "步兵增加闪避率10%", "步兵攻击力+10%", "步兵生命值+30%" },
											{ "弓兵生命值+5%", "弓兵暴击率增加10%", "弓兵攻击力+10%", "弓兵暴击率增加20%" },
											{ "骑兵生命值+5%", "骑兵暴击率增加10%", "骑兵攻击力+10%", "骑兵闪避率增加20%" },
											{ "术士生命值+5%", "术士攻击力+10%", "术士暴击率增加10%", "术士攻击力+20%" },
											{ "巨猿生命值+5%", "巨猿暴击率增加10%", "巨猿攻击力+10%", "巨猿闪避率增加20%", } };

	private String getExplan()
	{
		return explan[focusI][focusJ];
	}

	/**
	 * Lit icons are drawn for skills at full capacity, and the gray set for all others.
	 */
	private String[][]	icons_Light	= {
											{ "icon/bubing1_0.png", "icon/bubing2_0.png", "icon/bubing3_0.png", "icon/bubing1_0.png" },
											{ "icon/bubing1_0.png", "icon/gongbing2_0.png", "icon/gongbing3_0.png", "icon/gongbing2_0.png" },
											{ "icon/bubing1_0.png", "icon/qibing2_0.png", "icon/qibing3_0.png", "icon/bubing2_0.png" },
											{ "icon/bubing1_0.png", "icon/shushi2_0.png", "icon/shushi3_0.png", "icon/shushi2_0.png" },
											{ "icon/bubing1_0.png", "icon/juyuan2_0.png", "icon/juyuan3_0.png", "icon/bubing2_0.png" } };

	private String[][]	icons_Gray	= {
											{ "icon/bubing1_1.png", "icon/bubing2_1.png", "icon/bubing3_1.png", "icon/bubing1_1.png" },
											{ "icon/bubing1_1.png", "icon/gongbing2_1.png", "icon/gongbing3_1.png", "icon/gongbing2_1.png" },
											{ "icon/bubing1_1.png", "icon/qibing2_1.png", "icon/qibing3_1.png", "icon/bubing2_1.png" },
											{ "icon/bubing1_1.png", "icon/shushi2_1.png", "icon/shushi3_1.png", "icon/shushi2_1.png" },
											{ "icon/bubing1_1.png", "icon/juyuan2_1.png", "icon/juyuan3_1.png", "icon/bubing2_1.png" } };

	private TouchClipListener[][]	tc_skills;

	private void drawList(Graphics g)
	{
		for (int i = 0; i < icons_Gray.length; i++)
		{
			Tools.drawImage(g, "gui/ui_60.png", x + i * w - border, y + 108, 6);
			Tools.drawImage(g, str_soldName[i], x + i * w + 52, y + 133, 96);

			for (int j = 0; j < icons_Gray[i].length; j++)
			{
				Tools.drawImage(g, (full(i, j) ? icons_Light[i][j] : icons_Gray[i][j]), x + i * w, y + j * h);

				// Centres the j+2 stars under the icon. For i = 0 and j = 1: tmpX = 88 - 19*3/2 +
				// 52 = 112, and tmpY = 500 - 126 + 103 - 10 = 467.
				int tmpX = x + i * w - starW * (j + 2) / 2 + iconW / 2;
				int tmpY = y + j * h + iconH - starH / 2;
				for (int k = 0; k < j + 2; k++)
				{
					// A filled star is drawn for each index below the stored count for this slot,
					// and an empty one for the rest.
					Tools.drawImage(g, k < Rms.getBeiDong(i, j) ? "gui/ui_58.png" : "gui/ui_59.png", tmpX + k * starW, tmpY);
				}

				// pulsing overlay on skills that can still be upgraded
				if (!full(i, j) && light(i, j))
				{
					for (int k = 0; k < j + 2; k++)
					{
						g.getCanvas().drawBitmap(ImageCreat.getImage("gui/ui_58.png").getBitmap(), tmpX + k * starW, tmpY, alphaPaint);
					}
				}
			}
		}
	}

	private void drawFoucs(Graphics g)
	{
		dc_focus.paint(g, x + focusI * w + iconW / 2, y + focusJ * h + iconH / 2);
	}

	private boolean light(int i, int j)
	{
		// Tier 0 is always open. A higher tier opens once it holds stars itself or the tier below
		// holds at least one; for example, tier 2 unlocks when tier 1 has one star.
		return j <= 0 || Rms.getBeiDong(i, j) > 0 || Rms.getBeiDong(i, j - 1) > 0;
	}

	private boolean full(int i, int j)
	{
		// Tier j holds j+2 stars, so the four tiers cap at 2, 3, 4 and 5.
		return Rms.getBeiDong(i, j) >= j + 2;
	}

	private boolean canAdd(int i, int j)
	{
		return light(i, j) && Rms.getBeiDong(i, j) < j + 2;
	}

	private void drawButton(Graphics g)
	{
		Tools.drawButtons(g, tc_buttons, str_buttonRes, np_buttonBgOn, np_buttonBgLose);
	}

	@Override
	public void run()
	{
		// Applies a pending nextState request once per tick, so listeners are never swapped in the
		// middle of a touch callback.
		if (nextIndex != viewState)
		{
			process_set(nextIndex);
			nextIndex = viewState;
		}

		fick.run();
		if (starFree != starFree_hack)
		{
			Tools.illegalValue();
		}
		// Treats the numerator as a percentage of full opacity; for example, 50 gives alpha 127
		// for the pulsing stars.
		alphaPaint.setAlpha(fick.getNumerator() * 255 / 100);

		switch (viewState)
		{
			case STATE_ask洗点:
				setButtonFocus();
				break;
		}
	}

	/**
	 * msg.draw uses this index to highlight the yes button (1), the no button (2) or neither (0).
	 */
	private void setButtonFocus()
	{
		if (tc_msgY.onFocus())
		{
			msg.focusIndex = 1;
		}
		else if (tc_msgN.onFocus())
		{
			msg.focusIndex = 2;
		}
		else
		{
			msg.focusIndex = 0;
		}
	}

	@Override
	public void keyDown(int keyCode)
	{
		switch (keyCode)
		{
			// 4 is Android's back key code.
			case 4:
				goBack();
				break;
		}
	}

	@Override
	public void keyUp(int keyCode)
	{
	}

	private static final byte	STATE_NORMAL	= 0;
	private static final byte	STATE_ask洗点	= 1;
	private static final byte	STATE_WAITING	= 4;

	private byte				viewState		= Byte.MIN_VALUE;
	private byte				nextIndex		= 0;

	@Override
	public void process_set(byte index)
	{
		// Unregisters the old state's listeners before registering the new ones. Without this,
		// handlers from the old state would still fire.
		switch (viewState)
		{
			case STATE_ask洗点:
				msg.close();
				mc.removeTouchClipListener(tc_msgY);
				mc.removeTouchClipListener(tc_msgN);
				break;
			case STATE_NORMAL:
				mc.removeTouchClipListener(tc_skills);
				mc.removeTouchClipListener(tc_buttons);
				break;
			case STATE_WAITING:
				mc.loadView.free();
				break;
		}

		viewState = index;

		switch (index)
		{
			case STATE_ask洗点:
				msg.show("确定要继续洗点吗？", (byte) 2, viewState);
				mc.addTouchClipListener(tc_msgY);
				mc.addTouchClipListener(tc_msgN);
				break;
			case STATE_NORMAL:
				mc.addTouchClipListener(tc_skills);
				mc.addTouchClipListener(tc_buttons);
				break;
			case STATE_WAITING:
				mc.loadView.init();
				break;
		}
	}

	@Override
	public void goBack()
	{
		// needSave is set by open and by the reset, so leaving without changes skips the write.
		if (needSave)
			Rms.save();
		mc.process_set((byte) 9, new HashMap<String, String>());
	}

	private TouchClipListener[]	tc_buttons;
	private TouchClipListener	tc_msgY;
	private TouchClipListener	tc_msgN;

	private void initTouchClipListener()
	{
		tc_buttons = new TouchClipListener[2];
		for (int i = 0; i < tc_buttons.length; i++)
		{
			final int ii = i;
			tc_buttons[i] = new TouchClipListener(949, 537 + i * 96, 212, 80, new TouchClipAdapter()
			{
				@Override
				public boolean onTouch(int x, int y)
				{
					return false;
				}

				@Override
				public boolean onReleased(int x, int y)
				{
					switch (ii)
					{
						case 0:
							// Clearing is only offered when some stars are placed.
							if (starUsing <= 0)
								Toas.show("您没有激活任何被动技能，无需洗点。");
							else
								nextState(STATE_ask洗点);
							break;
						case 1:
							goBack();
							break;
					}
					return false;
				}

				@Override
				public boolean onDrag(int x, int y)
				{
					return false;
				}
			});
		}

		tc_skills = new TouchClipListener[icons_Gray.length][icons_Gray[0].length];
		for (int i = 0; i < tc_skills.length; i++)
		{
			final int ii = i;
			for (int j = 0; j < tc_skills[i].length; j++)
			{
				final int jj = j;
				// Each hit rectangle covers exactly the icon drawn at the same grid position in
				// drawList.
				tc_skills[i][j] = new TouchClipListener(x + i * w, y + j * h, iconW, iconH, new TouchClipAdapter()
				{
					@Override
					public boolean onTouch(int x, int y)
					{
						focusI = ii;
						focusJ = jj;
						return false;
					}

					@Override
					public boolean onReleased(int x, int y)
					{
						// A locked slot only plays sound 16. An unlocked slot is filled when
						// enough stars are free and it is not full. In any other case, including a
						// full slot, the shortage toast is shown.
						if (light(ii, jj))
						{
							if (starFree >= need(ii, jj) && canAdd(ii, jj))
							{
								open(ii, jj);
								MainCanvas.getInstance().sound.play(15);
							}
							else
							{
								Toas.show("剩余评星不足");
								MainCanvas.getInstance().sound.play(16);
							}
						}
						else
							MainCanvas.getInstance().sound.play(16);
						return false;
					}

					@Override
					public boolean onDrag(int x, int y)
					{
						return false;
					}
				});
			}
		}

		tc_msgY = new TouchClipListener(msg.getBtnClipY(), new TouchClipAdapter()
		{
			@Override
			public boolean onTouch(int x, int y)
			{
				return false;
			}

			@Override
			public boolean onReleased(int x, int y)
			{
				msg.close();
				// Free mode clears the slots at once without placing an order.
				if (D.FREEMODE)
				{
					onPaySuccess();
					nextState(STATE_NORMAL);
				}
				else
					do_支付();
				return false;
			}

			@Override
			public boolean onDrag(int x, int y)
			{
				return false;
			}
		});
		tc_msgN = new TouchClipListener(msg.getBtnClipN(), new TouchClipAdapter()
		{
			@Override
			public boolean onTouch(int x, int y)
			{
				return false;
			}

			@Override
			public boolean onReleased(int x, int y)
			{
				msg.close();
				nextState(STATE_NORMAL);
				return false;
			}

			@Override
			public boolean onDrag(int x, int y)
			{
				return false;
			}
		});
	}

	public void nextState(byte index)
	{
		nextIndex = index;
	}

	protected void open(int ii, int jj)
	{
		// Fills the slot to capacity in one step, which costs need(ii, jj) stars. The recount then
		// lowers starFree and its copy together.
		Rms.setBeiDong(ii, jj, jj + 2);
		refreshStarAmount();
		needSave = true;
	}

	protected int need(int ii, int jj)
	{
		// Stars still missing from the slot; for example, tier 1 holding 1 star gives 3 - 1 = 2.
		return jj + 2 - Rms.getBeiDong(ii, jj);
	}

	protected void do_add(int ii, int jj)
	{
		Rms.changeBeiDong(ii, jj, 1);
		refreshStarAmount();
	}

	protected void do_洗点()
	{
		// Zeroes every slot, which after the recount returns all placed stars to starFree.
		for (int i = 0; i < Rms.getBeiDongLength(); i++)
		{
			for (int j = 0; j < Rms.getBeiDongLength(i); j++)
			{
				Rms.setBeiDong(i, j, 0);
			}
		}
		refreshStarAmount();
		needSave = true;
	}

	protected void do_支付()
	{
		// The loading view shows while the order is pending, and each of the three callbacks goes
		// back to the normal state.
		nextState(STATE_WAITING);
		MainMIDlet.getInstance().mmOrder("PAYCODE_PLACEHOLDER", new PayListener()
		{
			@Override
			public void onSuccess(String result)
			{
				onPaySuccess();
				Toas.show("洗点成功!");
				nextState(STATE_NORMAL);
			}

			@Override
			public void onFailed(String result)
			{
				Toas.show("洗点失败!");
				nextState(STATE_NORMAL);
			}

			@Override
			public void onCancel(String result)
			{
				Toas.show("洗点失败!");
				nextState(STATE_NORMAL);
			}
		});
	}

	public void onPaySuccess()
	{
		// Analytics events are sent only outside free mode. The save is written immediately here,
		// rather than waiting for goBack.
		if (!D.FREEMODE)
		{
			UMeng.event("s9");
			UMeng.pay(6);
			UMeng.use(6);
		}
		do_洗点();
		Rms.save();
	}
}
