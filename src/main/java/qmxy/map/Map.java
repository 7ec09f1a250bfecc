/*
 * Draws a two-layer scrolling background. The constructor loads both layer images for a stage's
 * map id, and draw tiles each layer three times and then wraps the scroll offsets. setOffset turns
 * one scroll position into both offsets, and free releases the images.
 */
package qmxy.map;

import iptv.data.Bit;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * <p>Description:地图（两层背景的滚动绘制） </p>
 */
public class Map {
    public int offset;
    public int offset2;

    private String map1;
    private String map2;

    private int mapBgWidth;

    public int tmpOff;

    public Map(byte Mapindex) {
        if (Mapindex >= Bit.STAGE.MAPID.length) {
            Mapindex = (byte) Tools.getRandom(0, Bit.STAGE.MAPID.length);
        }
        map1 = "scene/chang" +(int) Bit.STAGE.MAPID[Mapindex]+ "_1.png";
        map2 = "scene/chang" + (int) Bit.STAGE.MAPID[Mapindex] + "_2.png";
        ImageCreat.addImage(map1);
        ImageCreat.addImage(map2);
        mapBgWidth = ImageCreat.createImage(map1).getWidth();
        offset2 = 0;
        offset = 0;
    }

    public void free() {
    	ImageCreat.removeImage(map1);
    	ImageCreat.removeImage(map2);
    }
    
    /**
     * The far layer is drawn at offset2/2 and the near layer at offset, each with a copy one width
     * to either side. Offsets are wrapped after drawing: with width 800, offset 850 becomes 50 and
     * -30 becomes 770, while offset2 stays within 0 to 1599 so that offset2/2 stays within one
     * width.
     */
    public void draw(Graphics g) {
        g.noClip();
        Tools.drawImage(g, map1, offset2 / 2, 0, 20);
        Tools.drawImage(g, map1, offset2 / 2 - mapBgWidth, 0, 20);
        Tools.drawImage(g, map1, offset2 / 2 + mapBgWidth, 0, 20);
        
        Tools.drawImage(g, map2,offset-mapBgWidth,Bit.SCREEN_HEIGHT, 6);
        Tools.drawImage(g, map2,offset+mapBgWidth,Bit.SCREEN_HEIGHT, 6);
        Tools.drawImage(g, map2,offset,Bit.SCREEN_HEIGHT, 6);
        if (offset >= mapBgWidth) {
            offset = offset % (mapBgWidth);
        }else if (offset < 0) {
            offset += mapBgWidth;
        }
        if (offset2 >= 2 * mapBgWidth) {
            offset2 = offset2 % (2 * mapBgWidth);
        }else if (offset2 < 0) {
            offset2 += 2*mapBgWidth;
        }
    }
    
    public void keyDown(int key) {
    }
    
    public void keyUp(int key) {
    }

    /**
     * The canvas is scaled so that one map2 image spans totalW by h. Copies are drawn until w is
     * covered, so w 200 with totalW 400 needs one copy.
     */
    public Image getMiniMapBg(int w,int h,int totalW) {
        Image image = Image.createImage(w, h);
        Graphics g = image.getGraphics();
        
        float nn = totalW;
        g.getCanvas().scale(nn/ImageCreat.getImage(map2).getWidth(), ((float)h)/ImageCreat.getImage(map2).getHeight());
        for (int i = 0; i < ImageCreat.getImage(map2).getWidth() * w / totalW; i+=ImageCreat.getImage(map2).getWidth()) {
        	g.drawImage(ImageCreat.getImage(map2), i, 0);
        }
        g.getCanvas().save();
        return image;
    }
    
    /**
     * The far layer ends up drawn at -value/4, a quarter of the near layer's movement. For
     * example, value 1000 with width 800 gives offset -200 and offset2 -500, which the next draw
     * wraps to 600 and 1100.
     */
    public void setOffset(int value) {
        this.offset = -(value % mapBgWidth);
        offset2 = - value / 2;
    }
}
