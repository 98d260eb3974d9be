/*
 * Adds a brightness shift to a ColorMatrix.
 */
package de.valmevan.android.util;

import android.graphics.ColorMatrix;

public class ColorFilterGenerator {

  public static void adjustBrightness(ColorMatrix cm, float value) {
    // Value is clamped to [-100, 100], e.g. 150 becomes 100, then added to the red, green and blue
    // offsets; zero leaves cm unchanged.
    value = cleanValue(value, 100);
    if (value == 0) {
      return;
    }

    float[] mat = new float[]
        {
            1, 0, 0, 0, value,
            0, 1, 0, 0, value,
            0, 0, 1, 0, value,
            0, 0, 0, 1, 0,
            0, 0, 0, 0, 1
        };

    cm.postConcat(new ColorMatrix(mat));
  }

  protected static float cleanValue(float value, float limit) {
    return Math.min(limit, Math.max(-limit, value));
  }
}
