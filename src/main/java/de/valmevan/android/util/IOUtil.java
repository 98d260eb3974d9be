/*
 * Stream helpers: reading an InputStream into a UTF-8 string, copying between streams, and closing
 * quietly; failures are logged rather than thrown, except for raw resources.
 */
package de.valmevan.android.util;

import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtil {

  private static final Logger logger = Logger.get(IOUtil.class);

  @Nullable
  public static String readToString(InputStream in) {
    try {
      // available() only sizes the initial buffer, and the output grows as needed; copy closes the
      // input stream even when reading fails.
      ByteArrayOutputStream out = new ByteArrayOutputStream(in.available());
      copy(in, out, true);
      return new String(out.toByteArray(), "UTF-8");
    } catch (IOException e) {
      logger.w(e, "reading string failed");
    }
    return null;
  }

  public static String readRawResourceToString(Resources resources, @RawRes int rawResourceId) {
    String result = IOUtil.readToString(resources.openRawResource(rawResourceId));
    // A null from readToString becomes an unchecked exception, so this method never returns null.
    if (result == null) {
      throw new RuntimeException("reading raw resource failed");
    }
    return result;
  }

  public static void copy(InputStream in, OutputStream out, boolean closeStreams) throws IOException {
    try {
      // a zero-length buffer would never reach the end of the stream
      byte[] buffer = new byte[Math.max(in.available(), 4096)];
      int length;
      while ((length = in.read(buffer)) != -1) {
        out.write(buffer, 0, length);
      }
    } finally {
      if (closeStreams) {
        IOUtil.close(in);
        IOUtil.close(out);
      }
    }
  }

  public static void close(@Nullable Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException e) {
        logger.w(e, "closeable could not be closed");
      }
    }
  }
}
