/*
 * Caches images by resource path in a static table, each entry counting its users. createImage
 * loads on a miss or adds a user on a hit, removeImage takes a user away and drops the entry at
 * the last one, and getImage loads on a miss without counting. Paths are queued with addImage and
 * loaded together by loadAllImage, which in switch mode first evicts cached entries the new queue
 * does not ask for.
 */
package iptv.utils;

import iptv.main.MainCanvas;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageCreat {
  public static Hashtable<String,HashImage> imageContain = new Hashtable<String,HashImage> ();
  public static Vector<String> vImage = new Vector<String> ();
  public static boolean isNull;
  public static boolean isSwitch;
  public static boolean isLoading;

  public static Image getImage(String key) {
    if (key == null) {
      return null;
    }
    // A miss loads the image but leaves its count at 1, and a hit adds no user, unlike
    // createImage.
    if (imageContain.get(key) == null) {
      isNull = true;
      HashImage hashImage = new HashImage(key);
      imageContain.put(key, hashImage);
    }
    return ( (HashImage) imageContain.get(key)).getImage();
  }

  public static Image createImage(String key) {
    if (imageContain.get(key) == null) {
      HashImage hashImage = new HashImage(key);
      imageContain.put(key, hashImage);
    }
    else {
      ( (HashImage) imageContain.get(key)).useCount++;
    }
    return ( (HashImage) imageContain.get(key)).getImage();
  }

  public static void loadAllImage(boolean switchMode, boolean showLoad) {
    isSwitch = switchMode;
    isLoading = true;
    if (showLoad) {
      ( (MainCanvas) MainCanvas.getInstance()).loadView.init();
    }
    // In switch mode a queued key already cached is flagged to survive and leaves the queue, then
    // reSetLoadState evicts every unflagged entry, and only the keys left in the queue are loaded.
    if (isSwitch) {
      for (int i = 0; i < vImage.size(); i++) {
        String key = vImage.elementAt(i).toString();
        if (imageContain.get(key) != null) {
          ( (HashImage) imageContain.get(key)).isLoad = true;
          vImage.removeElementAt(i);
        }
      }
      reSetLoadState();
      for (int i = 0; i < vImage.size(); i++) {
        String key = vImage.elementAt(i).toString();
        if (imageContain.get(key) == null) {
          HashImage hashImage = new HashImage(key);
          imageContain.put(key, hashImage);
        }
        else {
          ( (HashImage) imageContain.get(key)).useCount++;
        }
      }
      // Both branches clear the queue and free the loading view whether or not showLoad opened it.
      vImage.removeAllElements();
      ( (MainCanvas) MainCanvas.getInstance()).loadView.free();
      isLoading = false;
      isSwitch = false;
      return;
    }
    else {
      for (int i = 0; i < vImage.size(); i++) {
        String key = vImage.elementAt(i).toString();
        if (imageContain.get(key) == null) {
          HashImage hashImage = new HashImage(key);
          imageContain.put(key, hashImage);
        }
        else {
          ( (HashImage) imageContain.get(key)).useCount++;
        }
      }
    }
    vImage.removeAllElements();
    ( (MainCanvas) MainCanvas.getInstance()).loadView.free();
    isLoading = false;
  }

  public static void addImage(String key) {
    vImage.addElement(key);
  }

  public static void removeImage(String key) {
    if (key == null || imageContain.get(key) == null) {
      return;
    }
    // At one user the entry is released and removed; with 3 users a call leaves 2.
    if ( ( (HashImage) imageContain.get(key)).useCount == 1) {
      ( (HashImage) imageContain.get(key)).remove();
      imageContain.remove(key);
    }
    else {
      ( (HashImage) imageContain.get(key)).useCount--;
    }
  }

  public static void reSetLoadState() {
    java.util.Enumeration<String> e = imageContain.keys();
    while (e.hasMoreElements()) {
      String key = e.nextElement().toString();
      // Entries with isLoad false are evicted whatever their use count; survivors have the flag
      // cleared for the next switch.
      if (!( (HashImage) imageContain.get(key)).isLoad) {
        ( (HashImage) imageContain.get(key)).remove();
        imageContain.remove(key);
      }
      else {
        ( (HashImage) imageContain.get(key)).isLoad = false;
      }
    }
  }

  public static int getWidth(String key) {
    // getImage returns null for an image that failed to load, which makes these throw
    // NullPointerException.
    return getImage(key).getWidth();
  }

  public static int getHeight(String key) {
    return getImage(key).getHeight();
  }

  public static Graphics getGraphics(String key) {
    return getImage(key).getGraphics();
  }


}
