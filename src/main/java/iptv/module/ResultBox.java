/*
 * Victory summary panel. The constructor stores four scores and a star level times ten, then loads
 * the panel images and a digit strip. draw() paints each score's label and number, then a row of
 * three star images revealed through a clip. run() raises the revealed level by one per call until
 * it reaches starLevelx10, which animates the rating. free() releases the images and the Num.
 */
package iptv.module;

import iptv.data.Bit;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ResultBox {
	
	private Image img_bg;
	private Image img_title;
	private Image img_star_light;
	
	private Num num;
	
	private int perfectValue;
	private int fightScore;
	private int customs_baseScore;
	private int customs_totalScore;
	/**
	 * Star rating in tenths of a star, for example 25 for two and a half stars.
	 */
	private int starLevelx10;
	
	private int tmpStarLevel;
	
	public ResultBox(int perfectValue, int fightScore, int customs_baseScore, int customs_totalScore, int starLevelx10){
		this.perfectValue = perfectValue;
		this.fightScore = fightScore;
		this.customs_baseScore = customs_baseScore;
		this.customs_totalScore = customs_totalScore;
		this.starLevelx10 = starLevelx10;
		
		tmpStarLevel = 0;
		
		init();
	}
	
	public void init(){
		img_bg = ImageCreat.createImage("/gui/tishikuang_1.png");
		img_title = ImageCreat.createImage("/title/shengli.png");
		img_star_light = ImageCreat.createImage("/gui/shenglipingji.png");
		
		num = new Num("/font/shuzi_2.png");
	}

	/**
	 * num is set to null here, so draw must not be called again after free.
	 */
	public void free(){
		ImageCreat.removeImage("/gui/tishikuang_1.png");
		ImageCreat.removeImage("/title/shengli.png");
		ImageCreat.removeImage("/gui/shenglipingji.png");
		ImageCreat.removeImage("/gui/shenglipingji.png");
		img_star_light = null;
		img_title = null;
		img_bg = null;
		
		num.free();
		num = null;
	}
	
	public void draw(Graphics g){
		Tools.drawImage(g, img_bg, Bit.SCREEN_WIDTH>>1, Bit.SCREEN_HEIGHT>>1, 96);
		Tools.drawImage(g, img_title, (Bit.SCREEN_WIDTH>>1)+6, (Bit.SCREEN_HEIGHT-img_bg.getHeight()>>1)-20, 96);
		
		Tools.drawString(g, "操作完美度", 196, 190, -1, 36, true, 0xff000000);
		// Anchor 24 equals 0x18 in Num.draw, which right-aligns, so each number ends at x 450.
		num.draw(g, 450, 190, perfectValue, 24);
		
		Tools.drawString(g, "战斗得分", 196, 220, -1, 36, true, 0xff000000);
		num.draw(g, 450, 220, fightScore, 24);

		Tools.drawString(g, "关卡基础分", 196, 250, -1, 36, true, 0xff000000);
		num.draw(g, 450, 250, customs_baseScore, 24);
		
		Tools.drawString(g, "本关总得分", 196, 280, -1, 36, true, 0xff000000);
		num.draw(g, 450, 280, customs_totalScore, 24);
		
		Tools.drawString(g, "过关评定", 196, 320, -1, 36, true, 0xff000000);
		
		// The clip width is the star width times tmpStarLevel / 10. With 40 px stars and
		// tmpStarLevel 25 this gives 100 px: two full stars and half of the third.
		g.setClip(330, 310, img_star_light.getWidth()*tmpStarLevel/10, img_star_light.getHeight());
		for(int i=0;i<3;i++){
			Tools.drawImage(g, img_star_light, img_star_light.getWidth()*i+330, 310, 20);
		}
		
		// Restores a full-screen clip so that later drawing is not cut to the star row.
		g.setClip(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT);
	}

	public void run(){
		if (tmpStarLevel < starLevelx10)
			tmpStarLevel++;
	}
	
	public void keyDown(int keyCode){
		
	}
	
	public void keyUp(int keyCode){
		
	}
}
