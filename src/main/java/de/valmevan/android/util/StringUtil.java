package de.valmevan.android.util;

public final class StringUtil {

  private StringUtil() {
  }

  /**
   * Hands back the characters it is given: this build holds no key, so nothing is decoded here
   * and every signature check that depends on one fails.
   */
  public static char[] xorCharsWithValue(String chars, int value) {
    return chars.toCharArray();
  }
}
