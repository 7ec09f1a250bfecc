/*
 * Plays a pop-in victory banner and, after it settles, moves the game to process 9 on a tap. init
 * loads the banner and caption and registers a full-screen listener. Each draw call advances a
 * scale animation driven by count in tenths. A release is ignored until the animation reaches its
 * stop state; free releases the bitmap and listener and nulls mg.
 */
package mjxy.gameui;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import iptv.data.Bit;
import iptv.function.Clip;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;

/**
 * 胜利界面
 * 
 */
public class SayVictory implements Father {
    private MainGame mg;

    // Bitmap
    private Bitmap bitmap_win;    
    
    // 区域
    private TouchClipListener tc_fullScreen;

    // 状态
    private byte state;    private final static byte STATE_放大 = 0;
    private final static byte STATE_回弹 = 1;
    private final static byte STATE_继续放大 = 2;
    private final static byte STATE_停止 = 3;    
    /**
     * Scale in tenths; 10 means the banner's own size.
     */
    private byte count; // 计次
    
    // other
    private final int centerX = Bit.SCREEN_WIDTH/2;
    private final int centerY = Bit.SCREEN_HEIGHT/2;
    
    public SayVictory(MainGame mg) {
        this.mg = mg;
        init();
    }

    @Override
    public void process_set(byte process) {

    }

    @Override
    public void init() {
        bitmap_win = Tools.creatBitmap("gui/ui_19.png");
        ImageCreat.createImage("font/zi_75.png");
    	state = STATE_放大;
    	// The first frame draws the banner at 0.2 scale.
    	count = 2;
        tc_fullScreen = new TouchClipListener(Clip.getFullScreenClip(),new TouchClipAdapter(){
        	@Override
        	public boolean onTouch(int x, int y) {
				// Both press and release return false here, unlike a listener that reports the
				// touch as handled.
				return false;
        	}
            @Override
            public boolean onReleased(int x, int y) {
                // Releases before the banner settles do nothing.
                if(state==STATE_停止)
                {
                	nextView();
                }
				return false;
            }
            @Override
            public boolean onDrag(int x, int y) {
            	return false;
            }
        });
        mg.mc.addTouchClipListener(tc_fullScreen);
    }

    protected void nextView() {
    	// Hands control to the game's process 9.
    	mg.process_set((byte) 9);
	}

	@Override
    public void initData() {

    }

    @Override
    public void free() {
        if(bitmap_win!=null)
        {
        	// The bitmap is recycled, so draw must not run after free.
        	bitmap_win.recycle();
        	bitmap_win = null;
        }
        ImageCreat.removeImage("font/zi_75.png");
        mg.mc.removeTouchClipListener(tc_fullScreen);
        tc_fullScreen = null;
        mg = null;
    }

    @Override
    public void run() {

    }

    @Override
    public void draw(Graphics g) { 
    	// One step per draw call: 10 growing frames from 0.2 to 1.1, 4 shrinking frames from 1.2
    	// to 0.9, then 3 frames from 0.8 to 1.0 before stopping.
    	switch(state)
    	{
    	case STATE_放大:
    		drawScales(g);
    		// 如果放大值大于原始值，就回弹
    		count ++;
    		if(count > 11)
    		{
    			state = STATE_回弹;
    		}
    		break;
    	case STATE_回弹:
    		drawScales(g);
    		count --;
    		// count falls to 8 on the last bounce-back frame, so the next state starts drawing at
    		// 0.8.
    		if(count < 9)
    		{
    			state = STATE_继续放大;
    		}
    		break;
    	case STATE_继续放大:
    		drawScales(g);
    		count ++;
    		if(count > 10)
    		{
    			state = STATE_停止;
    		}
    		break;
    	case STATE_停止:
    		// The stopped state draws the banner centred at full size, with the caption image at y
    		// 630.
    		Tools.drawImage(g,bitmap_win,centerX-bitmap_win.getWidth()/2,centerY-bitmap_win.getHeight()/2);
    		Tools.drawImage(g, "font/zi_75.png", centerX, 630, 96);
    		break;
    	}
    }    
    
    private void drawScales(Graphics g)
    {
    	// Scaling is applied before the offset, so x and y use the scaled size to keep the centre
    	// fixed; at scale 0.8, a 500 px wide banner starts at centerX - 200.
    	float scale = count/10f;
    	int x = (int)(centerX - bitmap_win.getWidth() * scale/2);
    	int y = (int)(centerY - bitmap_win.getHeight() * scale/2) ;
    	
    	Matrix matrix = new Matrix();
    	matrix.postScale(scale, scale);
    	matrix.postTranslate(x, y);
        
    	g.getCanvas().drawBitmap(bitmap_win,matrix, null);	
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
    
    public boolean isFinished()
    {
    	// True once a tap will move the game on.
    	return state == STATE_停止;
    }
}
