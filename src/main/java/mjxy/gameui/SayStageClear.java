/*
 * Shows an animated win banner after a stage clear, then returns control to the world map on a
 * tap. init records the clear through Rms, loads the banner bitmap and caption image, and
 * registers one full-screen touch listener. Every draw call steps a four-state animation whose
 * count, in tenths, sets the banner scale. Only when the last state is reached does a release call
 * nextView; free recycles the bitmap and unregisters the listener.
 */
package mjxy.gameui;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import iptv.data.Bit;
import iptv.data.Rms;
import iptv.function.Clip;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

import qmxy.view.WorldMap;

public class SayStageClear implements Father {
    private MainCanvas mc;    private WorldMap worldMap;
    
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
     * Current scale in tenths; 10 draws the banner at its own size.
     */
    private byte count; // 计次
    
    // other
    private final int centerX = Bit.SCREEN_WIDTH/2;
    private final int centerY = Bit.SCREEN_HEIGHT/2;
    
    public SayStageClear(WorldMap worldMap) {
        mc = MainCanvas.getInstance();
    	this.worldMap = worldMap;
    	init();
    }
    
    protected void nextView() {
    	// Returns to the world map with argument 0.
    	worldMap.process_free_stageclear((byte) 0);
	}
    
    @Override
    public void process_set(byte process) {

    }

    @Override
    public void init() {
    	// The clear is stored when the screen opens, whether or not the player taps.
    	Rms.changeStageClear(2);
    	bitmap_win = Tools.creatBitmap("gui/ui_19.png");
        ImageCreat.createImage("font/zi_75.png");
    	state = STATE_放大;
    	// Scale 0.2 on the first frame.
    	count = 2;
        tc_fullScreen = new TouchClipListener(Clip.getFullScreenClip(),new TouchClipAdapter(){
        	@Override
        	public boolean onTouch(int x, int y) {
				return true;
        	}
            @Override
            public boolean onReleased(int x, int y) {
                // Taps during the animation are swallowed without effect.
                if(state==STATE_停止)
                {
                	nextView();
                }
				return true;
            }
            @Override
            public boolean onDrag(int x, int y) {
            	return false;
            }
        });
        mc.addTouchClipListener(tc_fullScreen);
    }

    @Override
    public void initData() {

    }

    @Override
    public void free() {
        if(bitmap_win!=null)
        {
        	// After recycling, the bitmap cannot be drawn, so draw must not be called once free
        	// has run.
        	bitmap_win.recycle();
        	bitmap_win = null;
        }
        ImageCreat.removeImage("font/zi_75.png");
        mc.removeTouchClipListener(tc_fullScreen);
        tc_fullScreen = null;
        mc = null;
    }

    @Override
    public void run() {

    }

    @Override
    public void draw(Graphics g) { 
    	// Progress is tied to draw calls, not time: 10 frames growing from 0.2 to 1.1, 4 frames
    	// from 1.2 down to 0.9, 3 frames from 0.8 back to 1.0, then the still frame.
    	switch(state)
    	{
    	case STATE_放大:
    		drawScales(g);
    		// 如果放大值大于原始值，就回弹
    		count ++;
    		// count reaches 12 on the last growing frame, so the first bounce-back frame draws at
    		// 1.2.
    		if(count > 11)
    		{
    			state = STATE_回弹;
    		}
    		break;
    	case STATE_回弹:
    		drawScales(g);
    		count --;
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
    		// Still frame: the banner centred at full size, and the caption image at y 630.
    		Tools.drawImage(g,bitmap_win,centerX-bitmap_win.getWidth()/2,centerY-bitmap_win.getHeight()/2);
    		Tools.drawImage(g, "font/zi_75.png", centerX, 630, 96);
    		break;
    	}
    }    
    
    private void drawScales(Graphics g)
    {
    	// The translation is computed from the scaled size, so the banner stays centred at every
    	// scale; at 1.2, a 300 px tall banner is 360 px and starts at centerY - 180.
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
    	// Lets callers tell whether the banner has settled.
    	return state == STATE_停止;
    }
}
