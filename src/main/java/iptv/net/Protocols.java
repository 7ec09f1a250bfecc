/*
 * Collects XML fragments in order and serializes them into a request body: a plain request
 * document, a SOAP 1.2 or SOAP 1.1 envelope, or a bare GBK concatenation. Callers add fragments
 * with write() and then pick one getData variant. No method here clears the list, so the same
 * fragments can be serialized more than once. getValue works the other way: it pulls one tag's
 * text out of a response held in a ContextString and cuts that tag out, so repeated calls walk
 * through repeated tags.
 */
package iptv.net;

import iptv.debug.D;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * 简单协议拼装
 */
public class Protocols {
    /** 环境 */
    public String serverURL;
    /** 请求 */
    public byte requset;
    /** 键对列 */
    public Vector<String> protocols;

	public Protocols() {
		this.protocols = new Vector<String>();
		// The request code is 1 until setRequset changes it.
		requset = 1;
	}
	
	public Protocols(String url) {
		this();
		this.serverURL = url;
	}
	
	public byte getRequset() {
        return requset;
    }
    
    public void setRequset(byte requset) {
        this.requset = requset;
    }

    /** 普通添加一组tag,value */
    public void write(String tag, String value) {
        // The value is placed verbatim between the tags, e.g. write("id", "7") stores <id>7</id>.
        protocols.addElement("<" + tag +">" + value + "</"+ tag + ">");
    }
    
    /** 用于添加已拼好的标签串 */
    public void write(String preString) {
        // Appended exactly as given, for fragments the tag/value form can't build, such as nested
        // tags.
        protocols.addElement(preString);
    }
    
    /** 拼装请求信息，转换成二进制 */
    public byte[] getData() {
        //==构造xml协议
        StringBuffer strbuff = new StringBuffer();
        // Produces the declaration, then <request>, each fragment in insertion order, then
        // </request>; e.g. a single <id>7</id> ends as ...<request><id>7</id></request>. The
        // method returns null if UTF-8 encoding throws.
        strbuff.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        strbuff.append("<request>");
        for (int i = 0; i < protocols.size(); i++) {
            strbuff.append(protocols.elementAt(i).toString());
            D.p(protocols.elementAt(i).toString());
        }
        D.pl("");
        strbuff.append("</request>");
        byte[] bytes;
        try {
            bytes = strbuff.toString().getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            bytes = null;
        }
        return bytes;
    }
    
    /** 拼装SOAP 1.2请求信息，转换成二进制 */
    public byte[] getData2() {
        //==构造xml协议
        StringBuffer strbuff = new StringBuffer();
        strbuff.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        // Same assembly as getData, but the fragments go inside a SOAP 1.2 soap:Envelope and
        // soap:Body instead of <request>.
        strbuff.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\">");
        strbuff.append("<soap:Body>");
        for (int i = 0; i < protocols.size(); i++) {
            strbuff.append(protocols.elementAt(i).toString());
        }
        strbuff.append("</soap:Body>");
        strbuff.append("</soap:Envelope>");
        D.p(strbuff.toString());
        D.pl("");
        byte[] bytes;
        try {
            bytes = strbuff.toString().getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            bytes = null;
        }
        return bytes;
    }
    
    /** 拼装SOAP 1.1请求信息，转换成二进制 */
    public byte[] getData3() {
        //==构造xml协议
        StringBuffer strbuff = new StringBuffer();
        strbuff.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        // Differs from getData2 only in the soap namespace, which here is the SOAP 1.1 envelope
        // namespace.
        strbuff.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">");
        strbuff.append("<soap:Body>");
        for (int i = 0; i < protocols.size(); i++) {
            strbuff.append(protocols.elementAt(i).toString());
        }
        strbuff.append("</soap:Body>");
        strbuff.append("</soap:Envelope>");
        D.p(strbuff.toString());
        D.pl("");
        byte[] bytes;
        try {
            bytes = strbuff.toString().getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            bytes = null;
        }
        return bytes;
    }    

    /** 拼装请求信息，按gbk转换成二进制 */
    public byte[] getDataget() {
        // Adds no declaration or wrapper: the fragments are joined as-is and encoded as GBK.
        StringBuffer strbuff = new StringBuffer();
        for (int i = 0; i < protocols.size(); i++) {
            strbuff.append(protocols.elementAt(i).toString());
            D.p(protocols.elementAt(i).toString());
        }
        D.pl("");
        byte[] bytes;
        try {
            bytes = strbuff.toString().getBytes("gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            bytes = null;
        }
        
        return bytes;
    }
    
    /** 取出key标签内的值，并从context中删去该标签 */
    public static String getValue(String key, ContextString context) {
        String result = "";
        String s1 = "<" + key +">";
        String s2 = "</"+ key + ">"; 
        
        // Only the first opening tag and the first closing tag are used; e.g. text
        // <a>1</a><b>2</b> with key a returns 1 and leaves <b>2</b>. A missing tag returns an
        // empty string.
        if (context.text.indexOf(s1) >= 0) {
        	result = context.text.substring( context.text.indexOf(s1) + s1.length() , context.text.indexOf(s2));
            int startIndex = context.text.indexOf(s1);
            int edIndex = context.text.indexOf(s2) + s2.length();
            // Removes everything from the start of the open tag to the end of the close tag, so
            // the next call finds the next occurrence.
            context.text = context.text.substring(0, startIndex) + context.text.substring(edIndex);
        }
        return result;
    }
}
