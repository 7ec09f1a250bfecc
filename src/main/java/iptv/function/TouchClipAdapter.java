package iptv.function;

/**
 * Touch callbacks for TouchClipListener. onReleased is only called while the listener still has
 * focus.
 */
public interface TouchClipAdapter {
	/** 按下
	 * @param x,y 逻辑坐标
	 * @return
	 */
	boolean onTouch(int x,int y);
	/** 若有效果抬起就会调用
	 * @param x,y 逻辑坐标
	 * @return
	 */
	boolean onReleased(int x,int y);
	/** 拖动
	 * @param x,y 逻辑坐标
	 * @return
	 */
	boolean onDrag(int x,int y);
}
