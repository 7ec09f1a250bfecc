/*
 * Contract for a screen: key input, state setting, setup, per-frame run and draw, release, and
 * going back.
 */
package iptv.utils;

import javax.microedition.lcdui.Graphics;

public interface Father {
  public void keyUp(int keyCode);

  public void keyDown(int keyCode);

  public void process_set(byte state);

  public void initData();

  public void init();

  public void run();

  public void draw(Graphics g);

  public void free();

  public void goBack();
}
