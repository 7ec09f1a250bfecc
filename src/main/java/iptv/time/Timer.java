/*
 * Counts a cooldown in ticks. A caller arms it with start(int) or setMax, a driver calls run()
 * once per tick, and run stops it and sets isCD when time reaches maxTime. Readers then ask for
 * elapsed or remaining ticks, a percentage, or a formatted string. free() only flags the timer so
 * its driver can remove it.
 */
package iptv.time;


public class Timer {
  public long time;
  public long maxTime;
  public boolean isRun;
  public boolean isCD;
  public boolean isFree;

  public Timer() {
    isCD = true;
  }


  public void start() {
    isRun = true;
  }

  public void start(int cdTime) {
    isRun = true;
    // Durations are stored doubled, so start(5) gives maxTime 10 ticks, and getSec divides by two
    // to match.
    maxTime = cdTime * 2;
    time = 0;
    isCD = false;
  }

  public void setMax(int cdTime) {
    maxTime = cdTime * 2;
    isCD = true;
  }

  public void restart() {
    isRun = true;
    time = 0;
    isCD = false;
  }

  public boolean isCD() {
    return isCD;
  }

  public void ready() {
    isRun = false;
    time = maxTime;
    isCD = false;
  }

  public void run() {
    if (isRun) {
      time++;
      // With maxTime 0 the timer stops after a single tick.
      if (maxTime != 0) {
        if (time == maxTime) {
          isRun = false;
          isCD = true;
        }
      }
      else {
        isRun = false;
        isCD = true;
      }
    }
  }


  public void reset() {
    isRun = false;
    time = 0;
  }

  public int getTime() {
    return (int) time;
  }

  public int getSec() {
    return (int) time / 2;
  }

  public String getStrTime() {
    return formatTime(time);
  }

  public int getRCDTime() {
    return (int) (maxTime - time);
  }

  public String getStrRCDTime() {
    return formatTime(maxTime - time);
  }

  public int getPercentage() {
    // maxTime must be nonzero; with maxTime 20 and time 5 this gives 75.
    return (int) ( (maxTime - time) * 100 / maxTime);
  }

  public String formatTime(long t) {
    long ms = t;
    // t is read as hundredths, so 12345 gives 00:02:03:45.
    long s = ms / 100;
    long m = s / 60;
    long h = m / 60;
    String Mseconds, seconds, minutes, hours;
    Mseconds = format(ms, 100);
    seconds = format(s, 60);
    minutes = format(m, 60);
    hours = format(h, 100);
    String timeString = hours + ":" + minutes + ":" + seconds + ":" + Mseconds;
    return timeString;
  }

  public String format(long t, int num) {
    return t % num < 10 ? "0" + t % num : "" + t % num;
  }


  public void free() {
    isFree = true;
  }

  public void forceCoolDown() {
    time = maxTime;
    isRun = false;
    isCD = true;
  }
}
