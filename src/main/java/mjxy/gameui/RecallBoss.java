/*
 * Shows the capture screen for a defeated boss and lets the player pay gold to recruit it as a
 * hero, or skip to the next view. For battle type 1 the constructor never builds the screen and
 * goes straight to nextView, which is why draw returns early in that case. Otherwise init loads
 * the art, registers two touch buttons and writes a random star rank onto the boss data. getPrice
 * and drawList both read that rank, so the shown cost and the charged cost agree. The recruit
 * button checks gold first, then duplicate hero IDs in Rms.HERO, then free camp space, and only
 * then charges.
 */
package mjxy.gameui;

import android.graphics.NinePatch;

import iptv.animat.DCharacter;
import iptv.data.Bit;
import iptv.data.Rms;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.module.BackView;
import iptv.module.Num;
import iptv.utils.Father;
import iptv.utils.Toas;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;

public class RecallBoss implements Father {
    private MainGame mg;

    private BackView backView;
    
    /**
     * Labels for the two buttons, index-matched with buttonXYWH and tc_buttons: index 0 recruits,
     * index 1 skips.
     */
    private String[] str_buttonRes = { "font/zi_84.png", "font/zi_97.png", };
    /**
     * Each row is the x, y, width and height of one button's touch area.
     */
    private int[][] buttonXYWH = { { 340, 560, 200, 80 },
            { 740, 560, 240, 80 }, };
    private NinePatch np_buttonOn, np_buttonLose;
    private TouchClipListener[] tc_buttons;

    private Num number_red;
    private Num number_blu;
    private Num number_gre;
    private Num number_yel;
    private Num number_ora;

    int sx = 400, sy = 350, sw = 200, sh = 150, len = 3;
    private DCharacter dc_role;

    public RecallBoss(MainGame mg) {
        this.mg = mg;
        // Battle type 1 skips init entirely, so every field set there stays null for this screen.
        if(mg._战役类型 == 1)
        {
        	nextView();
        }
        else
        {
        	init();
        }
    }
    
    protected void nextView() {
    	// All three conditions must hold: the saved main-line step equals the current build,
    	// STAGE_2 is the last index of that build's BOSSID list, and the battle type is 1. Then
    	// the build's mission dialog is shown and the game moves to process 19. In every other
    	// case the game is marked free and the canvas moves to process 13.
    	if(Rms.getMAINLINESTEP() == mg.BUILD && mg.STAGE_2 == Bit.STAGE.BOSSID[mg.BUILD].length - 1 && mg._战役类型 == 1)
		{
	    	mg.mc.dialog.showMissionAndDialogWithLevel(mg.BUILD);
	    	mg.process_set((byte) 19);
		}else{
			mg.isFree=true;
	    	mg.mc.process_set((byte) 13, null);
		}
    }

    @Override
    public void process_set(byte process) {

    }

    @Override
    public void init() {
        backView = new BackView("title/biaoti_22.png");
        backView.setSize(1040, 582);

        // Five digit renderers, one per colour style; drawList uses each one for one row of two
        // stats.
        number_red = Num.makeDefault((byte) 0x01);
        number_blu = Num.makeDefault((byte) 0x02);
        number_gre = Num.makeDefault((byte) 0x03);
        number_yel = Num.makeDefault((byte) 0x04);
        number_ora = Num.makeDefault((byte) 0x05);

        np_buttonOn = Tools.make9Patch("gui/an_1.9.png");
        np_buttonLose = Tools.make9Patch("gui/an_0.9.png");

        // 创建buttons的TcL
        tc_buttons = new TouchClipListener[str_buttonRes.length];
        for (int i = 0; i < tc_buttons.length; i++) {
            // Final copy of the loop index, so each anonymous listener keeps its own button number
            // for the switch below.
            final int ii = i;
            tc_buttons[i] = new TouchClipListener(buttonXYWH[i][0],
                    buttonXYWH[i][1], buttonXYWH[i][2], buttonXYWH[i][3],
                    new TouchClipAdapter() {
                        @Override
                        public boolean onTouch(int x, int y) {
                            return true;
                        }

                        @Override
                        public boolean onReleased(int x, int y) {
                            switch (ii) {
                            case 0:
                                // The price comes from the star rank; for example, rank 2 costs (2
                                // + 1) * 10000 = 30000.
                                if (Rms.getGold() >= getPrice()) {
                                    // For any rank of 0 or more, the price is above 9999 * (rank +
                                    // 1); at rank 0 it is 10000 against 9999. So
                                    // Tools.illegalValue runs only when rank + 1 is zero or
                                    // negative.
                                    if (getPrice() <= getHackPrice()) {
                                        Tools.illegalValue();
                                    }
                                    // A boss whose ID matches a saved hero is not added again. Its
                                    // slot index goes into bossExistIndex, the game moves to
                                    // process 17, and the method returns before any gold is taken.
                                    for (int i = 0; i < Rms.HERO.length; i++) {
                                        if (Rms.HERO[i] != null
                                                && mg.spriteManager.boss.data
                                                        .getID() == Rms.HERO[i]
                                                        .getID()) {
                                            mg.bossExistIndex = i;
                                            mg.process_set((byte) 17);
                                            return true;
                                        }
                                    }
									// Gold is deducted only after addHero succeeds. A false return
									// is reported as a full camp and leaves gold untouched.
									if (Rms.addHero(mg.spriteManager.boss.data)) {
										Rms.changeGold(-getPrice());
										Toas.show("恭喜！["+ mg.spriteManager.boss.data.get角色名() + "]招募成功");
										mg.mc.process_set((byte) 10, null);
									} else {
										Toas.show("武将营已满,招募失败!");
									}
								} else {
									Toas.show("您的金币不足,招募失败!");
								}
                                break;
                            case 1:
								nextView();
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

        // The portrait resource path is built from the boss ID, so the loaded .role file changes
        // with each boss.
        dc_role = new DCharacter("iconic/pj" + mg.spriteManager.boss.data.getID() + ".role", 11);
        dc_role.setDire(1);

        // Listeners are registered here and removed in free with the same tc_buttons array, so
        // that array must not be replaced in between.
        mg.mc.addTouchClipListener(tc_buttons);

        // The rank is written into the boss data object itself, the same object later passed to
        // Rms.addHero. Five weights are passed, matching the five star slots drawn in drawList.
        mg.spriteManager.boss.data.set星阶(Tools.getRandomIndex(new int[] { 40,25,10,4,1 }));
    }

    @Override
    public void initData() {

    }

    @Override
    public void free() {
        if (backView != null) {
            backView.free();
            backView = null;
        }
        mg.mc.removeTouchClipListener(tc_buttons);
        np_buttonLose = null ;
        str_buttonRes = null ;
        tc_buttons = null ;
        mg = null ;
    }

    @Override
    public void run() {

    }

    @Override
    public void draw(Graphics g) {
    	// For battle type 1, init never ran, so backView, dc_role and the buttons are null;
    	// returning here keeps draw from using them.
    	if(mg._战役类型 == 1)
		{
			return ;
		}
        backView.draw(g);

        drawList(g);

        drawButton(g);
    }

    private void drawList(Graphics g) {
        dc_role.paint(g, 990, 500);

        Tools.drawString(g, "擒获敌方武将",       182, 190, 20, 36, -1);
        Tools.drawString(g, mg.spriteManager.boss.data.get角色名(),     432, 190, 20, 36, mg.spriteManager.boss.data.getColor());
        Tools.drawString(g, "是否花费" + getPrice() + "铜钱招募?", 198, 508, 20, 36, -1);

        for (int i = 0; i < 5; i++) {
            // The first rank + 1 slots use the lit image. For example, rank 2 lights slots 0, 1
            // and 2 and leaves slots 3 and 4 dim.
            Tools.drawImage(g, i < mg.spriteManager.boss.data.get星阶() + 1 ? "gui/ui_50.png"
                    : "gui/ui_51.png", i * 50 + 640, 188, 20);
        }
        // 绘制属性部分
        for (int i = 0; i < 10; i++) {
            // Ten stat labels in two columns of five: i / 5 picks the column (x 320 or 494) and i
            // % 5 picks the row, 40 px apart from y 286. For example, i = 7 lands at (494, 366).
            Tools.drawImage(g, "font/zi_" + (i + 17) + ".png", i / 5 * 174
                    + 320, i % 5 * 40 + 286);
        }
        // Values sit beside the labels at x 400 and 576, two per row, on the same 40 px row
        // spacing.
        number_red.draw(g, 400, 288, mg.spriteManager.boss.data.getFinal根骨(), 20);
        number_red.draw(g, 576, 288, mg.spriteManager.boss.data.getFinal生命(), 20);

        number_blu.draw(g, 400, 328, mg.spriteManager.boss.data.getFinal力量(), 20);
        number_blu.draw(g, 576, 328, mg.spriteManager.boss.data.getFinal攻击(), 20);

        number_gre.draw(g, 400, 368, mg.spriteManager.boss.data.getFinal道行(), 20);
        number_gre.draw(g, 576, 368, mg.spriteManager.boss.data.getFinal法力值(), 20);

        number_yel.draw(g, 400, 408, mg.spriteManager.boss.data.getFinal机敏(), 20);
        // In the fourth and fifth rows the right-hand value starts further right, at x 658, and an
        // extra label image follows it at 692.
        number_yel.draw(g, 658, 408, mg.spriteManager.boss.data.getFinal闪避暴击(), 20);
        Tools.drawImage(g, "font/zi_29.png", 692, 404, 20);

        number_ora
                .draw(
                        g,
                        400,
                        448,
                        mg.spriteManager.boss.data.getFinal统帅(),
                        20);
        number_ora.draw(
                g,
                658,
                448,
                mg.spriteManager.boss.data
                        .getFinal额外带兵(), 20);

    }

    /**
     * Recomputed from the current rank on each call, so the prompt text and the gold check always
     * use the same figure.
     */
    private int getPrice() {
        return  (mg.spriteManager.boss.data.get星阶() + 1)* 10000;
    }

    private int getHackPrice() {
        return  9999 * (mg.spriteManager.boss.data.get星阶() + 1);
    }

    private void drawButton(Graphics g) {
        Tools.drawButtons(g, tc_buttons, str_buttonRes, np_buttonOn,
                np_buttonLose);
    }

    @Override
    public void keyDown(int key) {
        // Any key skips recruitment, the same way the second button does.
        nextView();
    }

    @Override
    public void keyUp(int key) {

    }

    @Override
    public void goBack() {

    }
}
