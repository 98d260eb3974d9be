/*
 * Converts counts of time units into milliseconds using fixed unit constants.
 */
package de.valmevan.android.util;

public class Duration {

  public static final long MILLISECOND = 1;
  public static final long SECOND = 1000 * MILLISECOND;
  public static final long MINUTE = 60 * SECOND;
  public static final long HOUR = 60 * MINUTE;
  public static final long DAY = 24 * HOUR;
  public static final long WEEK = 7 * DAY;


  private Duration() {
    // no instance
  }

  public static long milliseconds(long milliseconds) {
    return milliseconds;
  }

  public static long seconds(long seconds) {
    return SECOND * seconds;
  }

  public static long minutes(long minutes) {
    return MINUTE * minutes;
  }

  /**
   * Each converter multiplies by its unit, e.g. hours(2) = 2 * 3,600,000 = 7,200,000; results are
   * not range checked and wrap silently outside the long range.
   */
  public static long hours(long hours) {
    return HOUR * hours;
  }

  public static long days(long days) {
    return DAY * days;
  }

  public static long weeks(long weeks) {
    return WEEK * weeks;
  }

}
