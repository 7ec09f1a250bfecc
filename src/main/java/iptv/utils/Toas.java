/*
 * Posts short text notices to the main MIDlet's message handler. Each Message carries the duration
 * in its what field and the text in a Bundle under "toast", or "ctoast" for the centered form. The
 * overloads without a duration pass 0, and those taking numbers or booleans send their string
 * form.
 */
package iptv.utils;

import android.os.Bundle;
import android.os.Message;

import iptv.debug.D;
import iptv.main.MainMIDlet;

public class Toas {

  public static void show(String s){
    show(s,0);
  }
  public static void centerShow(String s){
    centerShow(s,0);
  }

  public static void show(boolean b) {
    show(b + "");
  }

  public static void show(int i) {
    show(i + "");
  }

  public static void show(long l) {
    show(l + "");
  }

  public static void show(byte b) {
    show(b + "");
  }

  public static void fuck() {
    show("fuck");
  }

  public static void hack(String s) {
    // The argument is ignored; a fixed message is always sent.
    show("请不要使用作弊工具!");
  }

  public static void show(String s, int duration) {
    Message msg = new Message();
    msg.what = duration;
    Bundle b = new Bundle();
    b.putString("toast", s);
    msg.setData(b);
    D.v("Toas", s);
    MainMIDlet.getInstance().messageHandler.sendMessage(msg);
  }

  public static void centerShow(String s, int duration) {
    Message msg = new Message();
    msg.what = duration;
    Bundle b = new Bundle();
    b.putString("ctoast", s);
    msg.setData(b);
    D.v("centerToas", s);
    MainMIDlet.getInstance().messageHandler.sendMessage(msg);
  }

  @Deprecated
  public static void dev() {
    show("开发中...");
  }

  @Deprecated
  public static void dev(String s) {
    show( (new StringBuilder()).append("[").append(s).append("]开发中...").toString());
  }

}
