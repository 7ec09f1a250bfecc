/*
 * Static debug output: each logging method sends its text to up to three sinks chosen by flags,
 * namely Android Log when OUT is set, NetOPClient.print when NetPr is set, and an on-screen line
 * buffer when PRINT is set. Exception-style calls pass true so the text is marked as an error. The
 * screen buffer (str_out with the parallel exception flags) is created by the first draw or by
 * cls, and addLine ignores text until then. Each added line restarts the dc countdown, and draw
 * paints the overlay only while dc is positive, lowering it by one per call.
 */
package iptv.debug;

import android.util.Log;

import iptv.data.Bit;
import iptv.utils.Tools;

import java.util.Calendar;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/*
  * Debug 调试工具
  */
public class D {

	public static boolean SHOW = false;
	public static boolean JGCS = false;
	// 将文本屏幕显示
	public static boolean PRINT = false;
	// 将文本通过网络输出
	public static boolean NetPr = false;
	// 将文本输出到Log
	public static boolean OUT = false;
	public static boolean FREEMODE = true;

	// 文本颜色
	public static int fontColor = 0x00000000;
	// 错误文本颜色
	public static int exceptionColor = 0x00ff0000;

	// ///////////////////
	// 内部控制
	// ///////////////////
	/** 显示计数 **/
	static int dc = 0;
	/**
	 * When false, the next addLine appends to the top line through add instead of starting a new
	 * line; p clears it and addLine sets it back after that append.
	 */
	static boolean newLine = true;
	/**
	 * Count of filled screen lines, capped at the array length; draw sizes the backdrop by it and
	 * offsets rows by it so filled rows sit under the header, newest lowest.
	 */
	static int exixtLine = 0;
	/**
	 * Cycles 0 to 5 through cursorRun; draw adds an underscore to the top line while it is below
	 * 3, so the marker shows on 3 of every 6 frames.
	 */
	static int cursor = 0;
	/**
	 * Newest text is at index 0; older lines are shifted toward the end and dropped past it.
	 */
	static String str_out[];
	static boolean exception[]; // 显示为异常的行号

	///////////////////////////////////////////////////
	//////// 原生异常文本打印 ///////////////////////////
	///////////////////////////////////////////////////
	public static void pl(Exception e) {
		// Exceptions use Log.e and pass true to the network and screen sinks so they are shown as
		// errors.
		if (OUT)
			Log.e("Exception", e.toString());
		if (NetPr)
			NetOPClient.print(e.toString(), true);
		if (PRINT)
			D.addLine(e.toString(), true);
	}

	public static void pl() {
		pl("");
	}

	public static void plSeparator() {
		D.pl("---------------------------------------------------------");
	}

	public static void v(String tag, String msg) {
		if (OUT)
			Log.e(tag, msg);
		if (PRINT)
			addLine(tag + ":" + msg, false);
		if (NetPr)
			NetOPClient.print(tag + ":" + msg, false);
	}

	public static void i(String tag, String msg) {
		if (OUT)
			Log.i(tag, msg);
		if (PRINT)
			addLine(tag + ":" + msg, false);
		if (NetPr)
			NetOPClient.print(tag + ":" + msg, false);
	}

	public static void d(String tag, String msg) {
		if (OUT)
			Log.d(tag, msg);
		if (PRINT)
			addLine(tag + ":" + msg, false);
		if (NetPr)
			NetOPClient.print(tag + ":" + msg, false);
	}

	public static void w(String tag, String msg) {
		if (OUT)
			Log.w(tag, msg);
		if (PRINT)
			addLine(tag + ":" + msg, false);
		if (NetPr)
			NetOPClient.print(tag + ":" + msg, false);
	}

	public static void e(String tag, String msg) {
		if (OUT)
			Log.e(tag, msg);
		if (PRINT)
			addLine(tag + ":" + msg, false);
		if (NetPr)
			NetOPClient.print(tag + ":" + msg, false);
	}

	public static void pl(String e) {
		if (OUT)
			Log.d("str", e);
		if (NetPr)
			NetOPClient.print(e, false);
		if (PRINT)
			addLine(e, false);
	}

	public static void pl(int index) {
		pl(index + "");
	}

	public static void pl(Integer index) {
		pl(index.intValue());
	}

	public static void pl(boolean index) {
		pl(index + "");
	}

	///////////////////////////////////////////////////
	/////// 原生数据打印 ////////////////////////////////
	///////////////////////////////////////////////////

	public static void p(byte index) {
		p(index + "");
	}

	public static void p(String index) {
		if (OUT) {
			Log.d("str", index);
		}
		if (NetPr)
			NetOPClient.print(index, false);
		// Clearing newLine after this line is added makes the next addLine continue this same top
		// line instead of starting a new timestamped line.
		if (PRINT) {
			addLine(index + "", false);
			newLine = false;
		}
	}

	public static void debugPrint(String string, String text) {
		if (OUT)
			Log.d(string, text);
		if (NetPr)
			NetOPClient.print(string + ":" + text, false);
		if (PRINT)
			addLine(string + ":" + text, false);
	}

	public static void throwException(String string) {
		if (OUT)
			Log.e("Exception", string);
		if (NetPr)
			NetOPClient.print(string, true);
		if (PRINT)
			addLine(string, true);
	}

	public static void debugCatch(Exception e) {
		pl(e);
	}

	///////////////////////////////////////////////////
	///////////////////////////////////////////////////
	///////////////////////////////////////////////////
	/** 屏幕显示方法 */
	public static void draw(Graphics g) {
		// The first draw builds a 20-line buffer; text logged before this is discarded by addLine.
		if (str_out == null)
			initArray(20);
		// Every added line sets dc to 100, so the overlay stays up for 100 draw calls after the
		// last message and then hides.
		if (dc > 0) {
			// 底色
			dc--;
			g.setFont(Tools.FONT_SMALL);
			g.setColor(0x00000000);
			g.setAlpha(0x33);
			g.fillRect(0, Bit.SCREEN_HEIGHT - (exception.length * g.getFont().getSize()), Bit.SCREEN_WIDTH - 1,
					exixtLine * g.getFont().getSize() + 4);
			g.setAlpha(255);
			g.setColor(0x00000000);
			// Debug ->show:
			Tools.drawString(g, "DeBug->show:" + "                      (" + dc + ")", 0,
					Bit.SCREEN_HEIGHT - (exception.length + 1) * g.getFont().getSize(), 0,
					24, true, 0x00ffffff);
			for (int i = 0; i < str_out.length; i++) {
				int tmpColor;
				if (exception[i]) {
					tmpColor = exceptionColor;
				} else {
					tmpColor = fontColor;
				}
				// Only the newest line gets the blinking cursor.
				if (i == 0 && cursor < 3) {
					Tools.drawString(g, str_out[i] + "_", 0,
							Bit.SCREEN_HEIGHT - (exception.length + i - exixtLine + 1) * g.getFont().getSize(),
							tmpColor, 24, true, 0x00ffffff);
				} else {
					Tools.drawString(g, str_out[i], 0,
							Bit.SCREEN_HEIGHT - (exception.length + i - exixtLine + 1) * g.getFont().getSize(),
							tmpColor, 24, true, 0x00ffffff);
				}
			}
			cursorRun();
		}
	}

	static void addLine(String s, boolean isException) {
		// 屏幕数组未初始化时不显示
		if (str_out == null)
			return;
		resetDC();
		if (newLine) {
			// 处理换行
			String s1 = getFormatterTime() + s;
			// The timestamped text is wrapped to the screen width and may yield several pieces,
			// each taking one row.
			Vector<?> text = Tools.splitStr(Tools.FONT_SMALL, s1, Bit.SCREEN_WIDTH);

			// 判断是否执行下滚
			for (int i = str_out.length - 1; i > 0; i--)
				if (i - text.size() < 0)
					break;
				else {
					str_out[i] = str_out[i - text.size()];
					exception[i] = exception[i - text.size()];
				}
			// Example: with 19 filled rows and 3 new pieces the count would reach 22 and is capped
			// at 20.
			if (exixtLine < exception.length) {
				exixtLine += text.size();
				if (exixtLine > exception.length)
					exixtLine = exception.length;
			}
			for (int i = 0; i < text.size(); i++) {
				// Pieces are stored in reverse, so for pieces A then B, B lands at index 0 and is
				// drawn lowest, leaving A above it in reading order.
				str_out[i] = (String) text.elementAt(text.size() - 1 - i);
				exception[i] = isException;
			}
			return;
		}
		// 续接上一行显示
		add(s, isException);
		newLine = true;
	}

	private static void resetDC() {
		dc = 100;
	}


	/** 接在首行之后输出 */
	static void add(String s, boolean isException) {
		// Strips the old timestamp from the top line, joins it with the new text under a fresh
		// timestamp and rewraps the result.
		String s1 = getFormatterTime() + deleteTime(str_out[0]) + s;
		Vector<?> text = Tools.splitStr(Tools.FONT_SMALL, s1, Bit.SCREEN_WIDTH);

		// 判断是否执行下滚
		for (int i = str_out.length - 1; i > 0; i--)
			if (i - text.size() + 1 < 0)
				break;
			else {
				str_out[i] = str_out[i - text.size() + 1];
				exception[i] = exception[i - text.size() + 1];
			}
		if (exixtLine < exception.length) {
			exixtLine += text.size() - 1;
			if (exixtLine > exception.length)
				exixtLine = exception.length;
		}
		for (int i = 0; i < text.size(); i++) {
			str_out[i] = (String) text.elementAt(text.size() - 1 - i);
			exception[i] = isException;
		}
	}

	/** 删除字符串中的时间字符 */
	private static String deleteTime(String string) {
		String out = string;
		try {
			// Returns everything after the first ']' when the text starts with ">>["; text shorter
			// than 3 characters makes substring throw, which is caught, so it comes back
			// unchanged.
			if (out.substring(0, 3).equals(">>[")) {
				char ca[] = out.toCharArray();
				out = "";
				for (int i = 0; i < ca.length; i++)
					if (ca[i] == ']') {
						for (int j = i + 1; j < ca.length; j++)
							out += ca[j];
						break;
					}
			}
		} catch (Exception e) {
		}
		return out;
	}

	// 初始化显示队列
	static void initArray(int line) {
		// Every slot is set to "" so draw and add never read a null line.
		str_out = new String[line];
		exception = new boolean[line];
		for (int i = 0; i < str_out.length; i++) {
			str_out[i] = "";
			exception[i] = false;
		}
	}

	// 获得时间戳格式：>>[时:分:秒.毫秒]
	public static String getFormatterTime() {
		Calendar ca = Calendar.getInstance();
		int hour = ca.get(Calendar.HOUR_OF_DAY);
		int minute = ca.get(Calendar.MINUTE);
		int sec = ca.get(Calendar.SECOND);
		int mils = ca.get(Calendar.MILLISECOND);
		// Fields are not zero-padded: 9:05:03.007 gives ">>[9:5:3.7]".
		return ">>[" + hour + ":" + minute + ":" + sec + "." + mils + "]";
	}

	static void cursorRun() {
		cursor++;
		if (cursor > 5)
			cursor = 0;
	}

	/**
	 * Replaces the buffer with 20 blank lines; exixtLine and dc are left as they are.
	 */
	public static void cls() {
		initArray(20);
	}

	public static void fuck() {
		D.e("fuck", "fuck");
	}
}
