package de.valmevan.android.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class URLUtil {

  private URLUtil() {
  }

  /**
   * Encodes the text for use in a URL, spaces as %20 rather than '+'.
   */
  public static String encodeURL(String text) {
    try {
      return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }
}
