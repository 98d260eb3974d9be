package de.valmevan.android.util;

import android.content.Context;

// SKELETON: to be written (issue 4)
public class Shaker {

  public interface Callback {
    void shakingStarted();

    void shakingStopped();
  }

  public Shaker(Context context, double threshold, long gap, Callback callback) {
  }

  public void close() {
  }
}
