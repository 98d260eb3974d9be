package de.valmevan.android.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class SoftKeyboardUtil {

  private SoftKeyboardUtil() {
  }

  /**
   * Hides the soft keyboard of the activity's focused view. A null activity, as for a detached
   * fragment, does nothing.
   */
  public static void hideKeyboard(Activity activity) {
    if (activity == null) {
      return;
    }
    View focus = activity.getCurrentFocus();
    InputMethodManager manager =
        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (focus != null && manager != null) {
      manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
  }
}
