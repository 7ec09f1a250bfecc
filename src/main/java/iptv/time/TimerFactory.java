/*
 * Keeps a shared static list of timers, ticks each one per run() call, and drops those flagged
 * free; the constructor creates the list, so it must run before createTimer or addCollDown.
 */
package iptv.time;

import java.util.Vector;

public class TimerFactory {
  public static Vector<Timer> vector;

  public TimerFactory() {
    vector = new Vector<Timer> ();
  }

  public static void addCollDown(Timer timer) {
    vector.addElement(timer);
  }

  public static Timer createTimer() {
    Timer timer = new Timer();
    addCollDown(timer);
    return timer;
  }

  public void run() {
    if (vector != null) {
      for (int i = 0; i < vector.size(); i++) {

        Timer timer = (Timer) vector.elementAt(i);
        timer.run();
        if (timer.isFree) {
          vector.removeElementAt(i);
          // Steps back so the element shifted into slot i is not skipped.
          i--;
        }
      }
    }
  }

  public void removeAll() {
    if (vector.isEmpty() == false) {
      vector.removeAllElements();
    }
  }
}
