/*
 * Static helpers: random integers, a random pick without repeats, a minimum search, string joining
 * and splitting, and conversions among strings, Vectors of Integer and int arrays.
 */
package iptv.utils;

import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

public class Maths {
  public static final int nextInt(int n) {
    // Masking the sign bit makes the value nonnegative, so the result lies in 0..n-1.
    return (Tools.r.nextInt() & Integer.MAX_VALUE) % n;
  }

  public static final int nextInt(int n, int b) {
    int tmp = 0;
    // Redraws until the value is at least b, giving b..n-1; b must be below n for the loop to end.
    while (tmp < b) {
      tmp = (Tools.r.nextInt(n) & Integer.MAX_VALUE) % n;
    }
    return tmp;
  }

  public static int getIntValue(String str) {
    int value = Integer.valueOf(str).intValue();
    return value;
  }

  public static float getFloatValue(String str) {
    float value = Float.valueOf(str).floatValue();
    return value;
  }

  public static int getVectorInt(Vector<?> vector, int id) {
    int value = ( (Integer) vector.elementAt(id)).intValue();
    return value;
  }

  public static int[] getVectorArray(Vector<?> vector) {
    int[] arr = new int[vector.size()];
    for (int i = 0; i < arr.length; i++) {
      arr[i] = Maths.getVectorInt(vector, i);
    }
    return arr;
  }

  public static int getLow(int num[], int pos) {
    int i = pos, j = -1;
    // Moves to the first index holding a smaller value and recurses from there; for {5,3,1} from 0
    // it goes 0, 1, 2 and returns 2, an index of the minimum.
    for (j = 0; j < num.length; j++) {
      if (num[j] < num[i]) {
        i = j;
        break;
      }
    }
    return i != pos ? getLow(num, i) : pos;
  }

  public static int getRandomNum(int time, int array[]) {
    Random r = new Random();
    int length = array.length;
    // Swaps a random pick from the first length-time slots into slot length-1-time and returns it,
    // so calls with time 0, 1, 2... draw distinct elements from the back forward.
    int ranNum = (r.nextInt() & Integer.MAX_VALUE) % (length - time);
    int temp = array[length - 1 - time];
    array[length - 1 - time] = array[ranNum];
    array[ranNum] = temp;
    return array[length - 1 - time];
  }

  public static String addString(String regex, String[] st) {
    String str = "";
    for (int i = 0; i < st.length; i++) {
      if (i > 0) {
        str += regex;
      }
      str += st[i];
    }
    return str;
  }

  public static String[] split(String str, String regex) {
    // one more slot than characters: the trailing piece is always added
    String[] ss = new String[str.length() + 1];
    int start = 0, length = 0;
    for (int i = 0; i < str.length(); i++) {
      // regex is matched as one literal character, not a pattern; "a,,b" on "," gives a, empty, b,
      // and "a," gives a and an empty last piece.
      if (str.substring(i, i + 1).equals(regex)) {
        int end = i;
        ss[length] = str.substring(start, end);
        length++;
        start = end + 1;
      }
    }
    if (str.indexOf(regex) != (str.length())) {
      ss[length] = str.substring(start, str.length());
      length++;
    }
    String[] result = new String[length];
    System.arraycopy(ss, 0, result, 0, length);
    return result;
  }

  public static String[] spiltString(String str, String c) {
    Vector<String> vector = new Vector<String>();
    String resultStr[];
    String tempStr;
    int index;
    // Unlike split, empty pieces are dropped, so "a,,b," gives a and b; each match skips one
    // character, so c is taken as a single character.
    while ( (index = str.indexOf(c)) != -1) {
      tempStr = str.substring(0, index);
      str = str.substring(index + 1);
      if (!tempStr.equals("")) {
        vector.addElement(tempStr);
      }
    }
    if (!str.equals("")) {
      vector.addElement(str);
    }
    resultStr = new String[vector.size()];
    vector.copyInto(resultStr);
    return resultStr;
  }

  public static String[] getStringArray(int[] savaData) {
    String[] data = new String[savaData.length];
    for (int i = 0; i < data.length; i++) {
      data[i] = Maths.getString(savaData[i]);
    }
    return data;
  }

  public static String[] getStringArrayData(int[][] saveData) {
    String[] data = new String[saveData.length * saveData[0].length];
    for (int i = 0; i < data.length; i++) {
      // Flattens row by row, assuming every row is as long as row 0; for 2x3 data, index 4 reads
      // [1][1].
      data[i] = getString(saveData[i / saveData[0].length][i % saveData[0].length]);
    }
    return data;
  }

  public static String getString(int temp) {
    String str = Integer.toString(temp);
    return str;
  }

  public static String getString(Hashtable<?,?> table, String str) {
    return (table.get(str).toString());
  }

  public static int[] getIntArray(String[] str) {
    int[] data = new int[str.length];
    for (int i = 0; i < data.length; i++) {
      data[i] = getInt(str[i]);
    }
    return data;
  }

  public static int[][] getIntArrayData(String[] saveData, int num) {
    // Rebuilds rows of num values; with 7 strings and num 3 there are 2 rows and the last string
    // is ignored.
    int[][] data = new int[saveData.length / num][num];
    for (int i = 0; i < data.length; i++) {
      for (int j = 0; j < data[0].length; j++) {
        data[i][j] = getInt(saveData[i * num + j]);
      }
    }
    return data;
  }

  public static int getInt(String str) {
    // Throws NumberFormatException on text that is not an integer.
    return Integer.parseInt( ( (String) str).toString());
  }

}
