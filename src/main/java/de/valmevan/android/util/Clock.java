/*
 * Measures elapsed milliseconds with the boot-based clock, which wall-clock changes do not affect.
 */
package de.valmevan.android.util;

import android.os.SystemClock;

public class Clock {

  private Clock() {
    // do nothing
  }

  public static long start() {
    return SystemClock.elapsedRealtime();
  }

  public static long end(long start) {
    return SystemClock.elapsedRealtime() - start;
  }
}
