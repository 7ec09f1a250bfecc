/*
 * Holds one image loaded from a resource path, with a use count starting at 1; if loading throws,
 * image stays null and getImage returns null.
 */
package iptv.utils;

import javax.microedition.lcdui.Image;

class HashImage {
  public String name;
  public int useCount;
  public Image image;
  public boolean isLoad;

  public HashImage(String name) {
    try {
      this.name = name;
      useCount = 1;
      this.image = Image.createImage(name);
    }
    catch (Exception ex) {
      int start = name.lastIndexOf('/');
      if (start != -1) {
        String resPath = name.substring(start + 1);
      }
    }
  }

  public Image getImage() {
    return image;
  }

  public void remove() {
    isLoad = false;
    image = null;
  }

}
