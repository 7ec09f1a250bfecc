/*
 * Loads animation resources from the platform asset store and keeps a shared static table that
 * remove and removeAll clear. getDAnimat opens the named file, appending ".role" when absent, and
 * parses it into a DAnimat. The stream is closed in a finally block, and on any failure the stack
 * trace is printed and null is returned. openStream reads an int length prefix followed by exactly
 * that many bytes, and loadSubStream wraps those bytes as a separate in-memory stream.
 */
package iptv.animat;

import iptv.main.MainMIDlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

//资源管理类，负责加载动画资源
public class ResManager {
	public static Hashtable animatContain = new Hashtable();
	
	public static DAnimat getDAnimat(String fileName, int type) {	
		DAnimat animat;	
		try {			
			DataInputStream dis = openDataFileStream(fileName);
			try {
				animat = new DAnimat(dis,fileName,type);
			} finally {
				dis.close();
			}
		}catch (Exception ex) {
			ex.printStackTrace();
			animat = null;
		}		
		return animat;
	}
	
	//清除资源管理器内的一切资源
	public static void removeAll() {
		animatContain.clear();
	}
	
	//清除资源管理器内对应name项
	public static void remove(String fileName) {
		if (animatContain.get(fileName) != null) {
			animatContain.remove(fileName);
		}
	}
	
	public static InputStream openFileStream(String fileName) throws IOException {		
		return MainMIDlet.getInstance().getAssets().open(fileName);
	}
	
	//没有".role"后缀时自动补上
	public static DataInputStream openDataFileStream(String fileName) throws Exception {
		String s = fileName;		
		// The check matches ".role" anywhere in the name, so "hero" becomes "hero.role" but
		// "a.role.bak" is opened unchanged.
		if(s.indexOf(".role") < 0)
			s = fileName+".role";
		return new DataInputStream(openFileStream(s));
	}
	
	public static byte[] openStream(DataInputStream stream) throws IOException {
		return openStream(stream, 0);
	}

	public static byte[] openStream(DataInputStream stream, int skipSize)
			throws IOException {
		stream.skip(skipSize);
		// A negative size throws NegativeArraySizeException, and readFully throws EOFException if
		// the stream ends before size bytes.
		int size = stream.readInt();
		byte[] data = new byte[size];
		stream.readFully(data);
		return data;
	}
	
	public static DataInputStream loadSubStream(DataInputStream ds)
			throws IOException {
		return new DataInputStream(new ByteArrayInputStream(openStream(ds)));
	}
}
