/*
 * Rectangular touch button that adds nothing to TouchClipListener beyond its constructor.
 */
package iptv.function;

public class TButton extends TouchClipListener {

	/** 块状物按钮 **/
	public TButton(int x, int y, int w, int h, TouchClipAdapter tcl) {
		super(x, y, w, h, tcl);
	}

}
