/*
 * Eight-step blink timer: run cycles count 0 to 7, light is true for 0 to 3.
 */
package iptv.function;

public class Fick {
 
	byte count;
	 
	public Fick(){
		reset();
 	}
  
	public void run(){
		count++;
		if(count>7) 
			count=0;
	}
	
	public boolean light(){
		return count<4;
	}
	
	public void reset(){
		count=0;
	}
}
