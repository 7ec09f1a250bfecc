/*
 * Scrolls a one-line message leftward across the top of the screen. It starts at the right edge,
 * moves three pixels per draw call, and marks itself for deletion once the text has fully left the
 * left edge, after which draw does nothing.
 */
package iptv.utils;

import iptv.data.Bit;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Broadcast {

  private String msg;
  private int startX;
  private int width;
  private javax.microedition.lcdui.Font font;
  private boolean needDel;
  private final static javax.microedition.lcdui.Font DRAW_FONT = Tools.
      FontMediumBold;
  private final static int COLOR_FONT = 0xffffff;
  private final static int COLOR_BACK = 0x000000;

  private final static int DELTA_WIDTH = 3;


  public Broadcast(String msg) {
    setMsg(msg);
    setStartX(Bit.SCREEN_WIDTH);
    setFont(DRAW_FONT);
    // The text width, measured once here, sets how far past zero startX must go before the message
    // is gone.
    setWidth(getFont().stringWidth(getMsg()));
    setNeedDel(false);
  }

  public void draw(Graphics g) {
    if (!isNeedDel()) {
      Tools.fillRect(g, 0, 0, Bit.SCREEN_WIDTH, getFont().getHeight(), COLOR_BACK);
      Tools.drawString(g, getMsg(), getStartX(), 0, COLOR_FONT, COLOR_BACK);
      setStartX(getStartX() - DELTA_WIDTH);
      // A 300-pixel message is marked only after startX drops below -300, when its right end is
      // off screen.
      if (getStartX() < -getWidth()) {
        setNeedDel(true);
      }
    }
  }

  public String getMsg() {
    return msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public int getStartX() {
    return startX;
  }

  public void setStartX(int startX) {
    this.startX = startX;
  }

  public int getWidth() {
    return width;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public javax.microedition.lcdui.Font getFont() {
    return font;
  }

  public void setFont(javax.microedition.lcdui.Font font) {
    this.font = font;
  }

  public boolean isNeedDel() {
    return needDel;
  }

  public void setNeedDel(boolean needDel) {
    this.needDel = needDel;
  }

}
