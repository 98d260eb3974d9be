package de.valmevan.android.util;

import android.view.animation.Animation;

/**
 * An AnimationListener that does nothing, so callers override only what they need.
 */
public class SimpleAnimationListener implements Animation.AnimationListener {

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
