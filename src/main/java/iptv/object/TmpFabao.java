/*
 * Pairs an integer buff ID, changeable through setID, with a public BuffData reference.
 */
package iptv.object;

import iptv.data.BuffData;

public class TmpFabao {
	
	private int buffID;
	public BuffData buffData;

	public TmpFabao(int id, BuffData buffData){
		this.buffID = id;
		this.buffData = buffData;
	}
	
	public int getID() {
		return buffID;
	}
	
	public void setID(int id) {
		buffID = id;
	}
}
