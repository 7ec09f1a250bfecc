/*
 * Bounces count between 0 and 100 in steps of the absolute step value, rising first and falling
 * after. light is true on the lower half, and reset restarts at 0 going up. A step of 0 or 100 or
 * more only prints a trace, and construction still continues.
 */
package iptv.function;

public class PercentFick extends Fick{
	boolean add;
	private byte step;
	public PercentFick(byte step) {
		this.step = (byte) Math.abs(step);
		if(step == 0 || step >= 100) {
			new IllegalArgumentException().printStackTrace();
		}
		reset();
	}
	public void run() {
		if(add) {
			count = (byte) Math.min(100, count + step);
			if(count>=100) {
				count = 100;
				add=!add;
			}
		}else {
			count -= step;
			if(count<=0) {
				count = 0; 
				add = !add;
			}
		}
	}
	public boolean light() {
		return count < 50;
	}
	public void reset() {
		add = true;
		count = 0;
	}
	public byte getNumerator() {
		return count;
	}
}
