/*
 * Mutable string holder that Protocols.getValue shortens in place.
 */
package iptv.net;

public class ContextString {
	public String text;
	
	public ContextString(String s) {
		text = s;
	}
}
