/*
 * Tagged logger that formats a message with optional arguments and stack trace, then writes to
 * Android's Log on a device or to standard output elsewhere. The environment is detected once when
 * the class loads and shared by all instances. Public level methods all funnel into log(Throwable,
 * ...), which builds the text and swallows any error, then log(String, int) picks the output.
 */
package de.valmevan.android.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {

  /**
   * Values match android.util.Log's priority constants.
   */
  static final int VERBOSE = 2;
  static final int DEBUG = 3;
  static final int INFO = 4;
  static final int WARN = 5;
  static final int ERROR = 6;

  private static final boolean isAndroid = detectAndroid();

  private final String tag;

  public static Logger get(String tag) {
    return new Logger(tag);
  }

  public static Logger get(Class<?> clazz) {
    return new Logger(clazz.getSimpleName());
  }

  protected Logger(String tag) {
    this.tag = tag;
  }

  /**
   * Calls an Android-only method; any Throwable, such as a missing class off-device, means not
   * Android.
   */
  private static boolean detectAndroid() {
    boolean detected = false;
    try {
      android.os.Process.myPid();
      detected = true;
    } catch (Throwable e) {
      // no op
    }
    return detected;
  }

  public String getTag() {
    return tag;
  }

  public static boolean isAndroid() {
    return isAndroid;
  }

  public void v(String msg, Object... args) {
    log(null, msg, VERBOSE, args);
  }

  public void v(Throwable t, String msg, Object... args) {
    log(t, msg, VERBOSE, args);
  }

  public void d(String msg, Object... args) {
    log(null, msg, DEBUG, args);
  }

  public void d(Throwable t, String msg, Object... args) {
    log(t, msg, DEBUG, args);
  }

  public void i(String msg, Object... args) {
    log(null, msg, INFO, args);
  }

  public void i(Throwable t, String msg, Object... args) {
    log(t, msg, INFO, args);
  }

  public void w(String msg, Object... args) {
    log(null, msg, WARN, args);
  }

  public void w(Throwable t, String msg, Object... args) {
    log(t, msg, WARN, args);
  }

  public void e(String msg, Object... args) {
    log(null, msg, ERROR, args);
  }

  public void e(Throwable t, String msg, Object... args) {
    log(t, msg, ERROR, args);
  }

  void log(Throwable t, String msg, int level, Object[] args) {
    // A bad format string or failing toString ends up in the catch and is printed to stderr, so
    // logging never throws to the caller.
    try {
      StringBuilder sb = new StringBuilder();

      appendTag(sb);
      appendFormattedMessage(sb, msg, args);
      appendThrowable(sb, t);

      log(sb.toString(), level);
    } catch (Throwable error) {
      // we do not accept exceptions during logging
      error.printStackTrace();
    }
  }

  private void appendTag(StringBuilder sb) {
    // On Android the tag is passed to Log separately, so it is prefixed only for standard output.
    if (!isAndroid) {
      sb.append(tag).append(": ");
    }
  }

  private void appendFormattedMessage(StringBuilder sb, String msg, Object[] args) {
    // Without arguments msg is used verbatim, so a literal % needs no escaping.
    if (args.length == 0) {
      sb.append(msg);
    } else {
      sb.append(String.format(msg, args));
    }
  }

  private void appendThrowable(StringBuilder sb, Throwable throwable) {
    if (throwable == null) {
      return;
    }

    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    throwable.printStackTrace(pw);

    sb.append("\n").append(sw.toString());
  }

  void log(String msg, int level) {
    if (!isEnabled()) {
      return;
    }

    if (isAndroid) {
      switch (level) {
        case VERBOSE:
          Log.v(tag, msg);
          break;
        case DEBUG:
          Log.d(tag, msg);
          break;
        case INFO:
          Log.i(tag, msg);
          break;
        case WARN:
          Log.w(tag, msg);
          break;
        // Any level not listed, including ERROR, is logged as an error.
        default: // ERROR
          Log.e(tag, msg);
      }
    } else {
      System.out.println(msg);
    }
  }

  /**
   * Always true here; a subclass can override it to silence output.
   */
  public boolean isEnabled() {
    return true;
  }
}
