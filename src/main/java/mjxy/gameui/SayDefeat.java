/*
 * Shows the defeat screen: a base panel, a defeat banner, three lines of advice text and three
 * buttons. init loads the panel image and the button nine-patches, then registers one listener per
 * button. free undoes this and nulls mg, so the screen must not be drawn or touched after free.
 * Each button's release hands control to the canvas's process_set, along with a string bundle
 * holding what the next process needs.
 */
package mjxy.gameui;

import android.graphics.NinePatch;

import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;

/**
 * 战败界面
 * 
 */

public class SayDefeat implements Father {
    private MainGame mg;

    private NinePatch np_buttonBgOn, np_buttonBgLose;

    // 按钮图片资源
    private final String[] buttonRes = { "font/zi_32.png",
            "font/zi_77.png", "font/zi_78.png" };

    /**
     * Touch rectangles as x, y, width and height, index-matched with buttonRes: one button on its
     * own row above two side by side.
     */
    private int[][] buttonXYWH = { { 490, 368, 300, 80 },
            { 340, 458, 300, 80 }, { 640, 458, 300, 80 } };
    private TouchClipListener[] tc_buttons;

    public SayDefeat(MainGame mg) {
        this.mg = mg;
        init();
    }

    @Override
    public void process_set(byte process) {

    }

    @Override
    public void init() {

        // 加载图片
        ImageCreat.addImage("gui/ui_0.png");

        // 加载9png
        np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
        np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");

        // 初始化触屏监听器
        initTouchClipListener();
        // 添加触屏监听器
        mg.mc.addTouchClipListener(tc_buttons);
    }

    private void initTouchClipListener() {
        // One listener per label, so the array length follows buttonRes.
        tc_buttons = new TouchClipListener[buttonRes.length];
        for (int i = 0; i < tc_buttons.length; i++) {
            // Final copy of the loop index, read by each listener's switch.
            final int ii = i;
            tc_buttons[i] = new TouchClipListener(buttonXYWH[i][0],
                    buttonXYWH[i][1], buttonXYWH[i][2], buttonXYWH[i][3],
                    new TouchClipAdapter() {
                        @Override
                        public boolean onTouch(int x, int y) {
                            // A press reports false here; only the release acts.
                            return false;
                        }

                        @Override
                        public boolean onReleased(int x, int y) {
                            boolean handling = true;
                            // A new bundle is built on every release; button 2 sends it with no
                            // entries.
                            HashMap<String, String> bundle = new HashMap<String, String>();
                            switch (ii) {
                            case 0:
                                // Button 0 stores the current hero index as a string under the key
                                // index and moves to process 15.
                                bundle.put("index", String
                                        .valueOf(mg.HEROINDEX));// 保存武将信息
                                mg.mc.process_set((byte) 15, bundle);
                                break;
                            case 1:
                                // Button 1 passes the current battle's stage, type, build and
                                // endless boss index to process 11.
                                bundle.put("stage", String
                                        .valueOf(mg.STAGE_2));// 保存关卡信息
                                bundle.put("type", String
                                        .valueOf(mg._战役类型));// 保存关卡信息
                                bundle.put("build", String
                                        .valueOf(mg.BUILD));// 保存关卡信息
                                bundle.put("wujinbossindex", String.valueOf(mg.wuJinBossIndex));
                                mg.mc.process_set((byte) 11,bundle);
                                break;
                            case 2:
                                 // Button 2 moves to process 7 with the empty bundle.
                                 mg.mc.process_set((byte) 7,bundle);
                                break;
                                
                            // Only indexes 0 to 2 are created, so this branch is not reached with
                            // the current button list; if it were, it would report the release as
                            // unhandled.
                            default:
                                handling = false;
                            }
                            return handling;
                        }

                        @Override
                        public boolean onDrag(int x, int y) {
                            return false;
                        }
                    });
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void free() {
        // 循环释放图片对象
        ImageCreat.removeImage("gui/ui_0.png");
        // Images are released by path; the loop below also releases each button label image.
        ImageCreat.removeImage("gui/ui_20.png");
        // buttons
        for (int i = 0; i < buttonRes.length; i++) {
            ImageCreat.removeImage(buttonRes[i]);
        }

        // Listeners are unregistered before tc_buttons is nulled, because removal needs the same
        // array that was added.
        mg.mc.removeTouchClipListener(tc_buttons);

        tc_buttons = null;

        np_buttonBgLose = null;
        np_buttonBgOn = null;

        // After this, draw and the listeners can no longer reach the game.
        mg = null;
    }

    @Override
    public void run() {

    }

    @Override
    public void draw(Graphics g) {
        // 绘制基底图片
        Tools.drawImage(g, "gui/ui_0.png", 323, 105, Graphics.TOP | Graphics.LEFT);

        drawVictoryImage(g);

        drawMsg(g);

        // 绘制按钮
        drawButtons(g);
    }

    // 战败图片
    private void drawVictoryImage(Graphics g) {
        // Banner drawn near the top of the screen at (481, 5).
        Tools.drawImage(g, "gui/ui_20.png", 481, 5, 20);
    }

    private void drawMsg(Graphics g) {
        // Three lines of text, 50 px apart starting at y 203, placed over the panel.
        Tools.drawString(g, "太遗憾了！", 408, 203, 20, 40, -1);
        Tools.drawString(g, "武将洗属性和佩戴法宝可以", 408, 253, 20, 40, -1);
        Tools.drawString(g, "显著提升角色能力！", 408, 303, 20, 40, -1);

    }

    // 绘制界面按钮
    private void drawButtons(Graphics g) {
        // Each button is drawn from its listener's rectangle with its label image; both
        // nine-patches are passed for the two button looks.
        Tools.drawButtons(g, tc_buttons, buttonRes, np_buttonBgOn,np_buttonBgLose);
    }

    @Override
    public void keyDown(int key) {

    }

    @Override
    public void keyUp(int key) {

    }

    @Override
    public void goBack() {

    }

}
