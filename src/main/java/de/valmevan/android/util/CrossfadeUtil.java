/*
 * Switches which of two views is shown, either instantly or with enter and exit animations loaded
 * from resources.
 */
package de.valmevan.android.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import de.valmevan.android.R;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class CrossfadeUtil {

  /**
   * showFirst picks first as the view to show and second as the one to hide, or the reverse.
   */
  public static void crossfade(Context context, final View first, final View second, final boolean showFirst, boolean animate) {
    final View enterView;
    if (showFirst) {
      enterView = first;
    } else {
      enterView = second;
    }

    final View exitView;
    if (showFirst) {
      exitView = second;
    } else {
      exitView = first;
    }

    if (!animate) {
      enterView.setVisibility(VISIBLE);
      exitView.setVisibility(GONE);
      return;
    }

    // The views are already in the target state, so no animation is started.
    if (enterView.getVisibility() == VISIBLE && exitView.getVisibility() == GONE) {
      return;
    }

    Animation enter = AnimationUtils.loadAnimation(context, R.anim.enter);
    Animation exit = AnimationUtils.loadAnimation(context, R.anim.exit);

    exit.setAnimationListener(new SimpleAnimationListener() {
      @Override
      public void onAnimationEnd(Animation animation) {
        // The exit view is hidden only when its animation ends, so it stays visible while fading
        // out.
        exitView.setVisibility(GONE);
      }
    });

    exitView.startAnimation(exit);
    enterView.setVisibility(VISIBLE);
    enterView.startAnimation(enter);
  }
}
