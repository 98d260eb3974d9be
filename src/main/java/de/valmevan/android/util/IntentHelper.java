/*
 * Builds intents that hand work to other apps (viewing a link, composing a mail, sharing text) and
 * sends every one of them through start. start turns a missing receiver into a log warning instead
 * of an exception. setupUrlListener captures the url when it is called and passes it to openUrl
 * only when the view is clicked.
 */
package de.valmevan.android.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Starts the intents that leave the app: links, mails and shares. Having no app for one is only
 * logged.
 */
public final class IntentHelper {

  private static final Logger LOG = Logger.get(IntentHelper.class);

  private IntentHelper() {
  }

  /**
   * The view must exist in the activity's current layout, because a null result from findViewById
   * would throw here.
   */
  public static void setupUrlListener(final Activity activity, @IdRes int viewId, final String url) {
    activity.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openUrl(activity, url);
      }
    });
  }

  /**
   * Opens the link in the browser; a null link does nothing.
   */
  public static void openUrl(Activity activity, @Nullable String url) {
    if (url == null) {
      LOG.w("no url to open");
      return;
    }
    start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }

  public static void sendMail(Activity activity, String to, String subject) {
    sendMail(activity, to, subject, null);
  }

  public static void sendMail(Activity activity, String to, String subject, @Nullable String text) {
    // The recipient goes both into the mailto URI and, as a one-element array, into EXTRA_EMAIL,
    // so the receiving app gets it by either route.
    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", to, null));
    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    // The three-argument overload passes null, so then no body extra is set at all.
    if (text != null) {
      intent.putExtra(Intent.EXTRA_TEXT, text);
    }
    start(activity, intent);
  }

  /**
   * Shares the text through a chooser with the given title.
   */
  public static void share(Activity activity, String title, String subject, String text) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    intent.putExtra(Intent.EXTRA_TEXT, text);
    // Wrapping the intent in a chooser makes the system show its app picker, titled with the given
    // title, on every share.
    start(activity, Intent.createChooser(intent, title));
  }

  private static void start(Activity activity, Intent intent) {
    // Only ActivityNotFoundException is caught. In that case the method returns normally and the
    // user sees nothing.
    try {
      activity.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      LOG.w(e, "no app for %s", intent);
    }
  }
}
