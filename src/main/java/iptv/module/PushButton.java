/*
 * Animated confirm button. Each draw call advances a six-step counter: steps 0 to 2 show the
 * pressed image with the label 18 px above, and steps 3 to 5 show the released image with the
 * label 24 px above. The images load when the object is created, and free() removes them.
 */
package iptv.module;

import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PushButton {

	byte counter;
	Image img_button_p,
	img_button_r,
	img_text;

	{
		counter = 0;
		img_button_p = ImageCreat.createImage("/gui/anniu3.png");
		img_button_r = ImageCreat.createImage("/gui/anniu4.png");
		img_text = ImageCreat.createImage("/gui/anqd.png");
	}

	public void free()
	{
		img_button_r = null;
		img_button_p = null;
		img_text = null;
		ImageCreat.removeImage("/gui/anqd.png");
		ImageCreat.removeImage("/gui/anniu4.png");
		ImageCreat.removeImage("/gui/anniu3.png");
	}
	
	public void draw(Graphics g, int x, int y)
	{
		Tools.drawImage(g, counter < 3 ? img_button_p : img_button_r, x, y, 0x42);
		Tools.drawImage(g, img_text, x, y - (counter < 3 ? 18 :24), 96);

		counter++;

		if(counter > 5)
			counter = 0;
	}

}
