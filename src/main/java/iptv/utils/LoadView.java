/*
 * Draws an animated loading spinner. init loads three images and sets Bit.NETTING, free drops them
 * and clears it, and draw paints only while the flag is set. Each draw call moves eight dots
 * around a ring, picking frames 0 to 4 from a strip image.
 */
package iptv.utils;

import iptv.data.Bit;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LoadView {

  private static final int LOAD_PARENT = 0;
  private static final int LOAD_CHLID = 1;
  /**
   * Offsets of eight positions forming a ring around (35,35), relative to the spinner's top-left
   * corner.
   */
  private final int[][] NUM_COORD = {
  {
  35, 14}

  , {
  50, 20}

  , {
  57, 35}

  , {
  50, 50}

  , {
  35, 57}

  , {
  20, 50}

  , {
  14, 35}

  , {
  20, 20}

  };
  public Image[] load = new Image[3];
  public static int loop;

  /**
   * Current ring position of each dot; all advance together, so the dots rotate while keeping
   * their spacing.
   */
  private int[] num = {
      0, 1, 2, 3, 4, 5, 6, 7};
  private int time;

  public LoadView() {
  }

  public void init() {
    if (!Bit.NETTING) {
      for (int i = 0; i < load.length; i++) {
        try{
        load[i] = Image.createImage("load/load" + i + ".png");
        }catch(Exception e){
          e.printStackTrace();
        }
      }
      Bit.NETTING = true;
    }
    else {
      return;
    }

  }

  public void free() {
    if (Bit.NETTING) {
      for (int i = 0; i < load.length; i++) {
        load[i] = null;
      }
      loop = 0;
      Bit.NETTING = false;
    }
    else {
      return;
    }
  }

  public void draw(Graphics g) {
    if (Bit.NETTING) {
      drawLoad(g, load, 1180, 620);
    }
  }


  public void drawLoad(Graphics g, Image[] image, int x, int y) {

    time++;
    // Every third call each dot moves one step, and a dot at position 7 wraps to 0.
    if (time % 3 == 0) {
      for (int i = 0; i < 8; i++) {
        num[i]++;
      }
    }

    for (int i = 0; i < 8; i++) {
      if (num[i] > 7) {
        num[i] = 0;
      }
    }

    g.drawImage(image[LOAD_PARENT], x, y, 0);

    for (int i = 0; i < 4; i++) {
      circle(g, image[LOAD_CHLID], 0, x + NUM_COORD[num[i]][0], y + NUM_COORD[num[i]][1]);
    }

    circle(g, image[LOAD_CHLID], 1, x + NUM_COORD[num[7]][0], y + NUM_COORD[num[7]][1]);
    circle(g, image[LOAD_CHLID], 2, x + NUM_COORD[num[6]][0], y + NUM_COORD[num[6]][1]);
    circle(g, image[LOAD_CHLID], 3, x + NUM_COORD[num[5]][0], y + NUM_COORD[num[5]][1]);
    circle(g, image[LOAD_CHLID], 4, x + NUM_COORD[num[4]][0], y + NUM_COORD[num[4]][1]);
  }

  public void circle(Graphics g, Image image, int index, int x, int y) {
    // The 11-pixel clip, with the image shifted left by index*11, shows only frame index of the
    // strip; the clip is then reset to the full screen.
    g.setClip(x, y, 11, 100);
    g.drawImage(image, x - index * 11, y, 0);
    g.setClip(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT);
  }

}
