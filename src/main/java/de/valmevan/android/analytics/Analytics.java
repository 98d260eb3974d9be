/*
 * Sends screen views and events to a Google Analytics tracker, and drops every hit quietly when no
 * tracker was injected or the app properties turn analytics off. The shortcut methods for
 * favorites, teasers and sharing all lead into the four-argument trackEvent, and the shorter
 * overloads pass null for the missing label and value. Cartoon labels join a German medium-style
 * date, taken in UTC, with the title. Exceptions thrown while building or sending a hit are logged
 * and swallowed, not passed on to the caller.
 */
package de.valmevan.android.analytics;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import de.valmevan.android.config.AppProperties;
import de.valmevan.android.network.data.Cartoon;
import de.valmevan.android.util.Logger;

import java.text.DateFormat;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

/*
 * update and use this class to track events wherever you like
 *
 * event:
 * use a noun to special object(s) or an object type in the apps context for CATEGORY,
 * use verb to describe action as ACTION, macht the LABEL as descriptive as possible
 */
public class Analytics {

	/**
	 * Null when no tracker could be built, for example without Google Play Services; every
	 * tracking method checks it before use.
	 */
	@Nullable
	private final Tracker tracker;
	private final AppProperties appProperties;

	@Inject
	public Analytics(@Nullable Tracker tracker, AppProperties appProperties) {
		this.tracker = tracker;
		this.appProperties = appProperties;
	}

	/**
	 * Reads the flag on every call, so a change to the analytics setting takes effect with the
	 * next hit.
	 */
	private boolean isDisabled() {
		boolean disabled = !appProperties.isAnalyticsEnabled();
		if (disabled) {
			LOG.v("not tracking, analytics disabled");
		}
		return disabled;
	}

	public void trackPageView(String screenName) {
		// A null or empty screen name sends nothing.
		if (tracker == null || isDisabled() || TextUtils.isEmpty(screenName)) {
			return;
		}

		LOG.d("tracking page view " + screenName);

		try {
			// The screen name is set on the tracker itself, so it stays for later hits until
			// trackEvent clears it.
			tracker.setScreenName(screenName);
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
		} catch (Exception e) {
			LOG.d(e, "page view tracking failed");
		}
	}

	public void trackEvent(String category, String action) {
		trackEvent(category, action, null);
	}

	public void trackEvent(String category, String action, String label) {
		trackEvent(category, action, label, null);
	}

	public void trackEvent(String eventCategory,
	                       String eventAction,
	                       @Nullable String eventLabel,
	                       @Nullable Long eventValue) {
		if (tracker == null || isDisabled()) {
			return;
		}

		LOG.d("tracking event %s, %s, %s, %d", eventCategory, eventAction, eventLabel, eventValue);

		try {
			// Clears the screen name left by trackPageView so this event hit does not carry the
			// last viewed screen.
			tracker.setScreenName(null);

			HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
					.setCategory(eventCategory)
					.setAction(eventAction)
					.setLabel(eventLabel);

			// Without a value the hit has no value field at all; a zero is not sent in its place.
			if (eventValue != null) {
				builder.setValue(eventValue);
			}

			tracker.send(builder.build());
		} catch (Exception e) {
			LOG.d(e, "event tracking failed");
		}
	}

	public void trackFavoriteAdd(Cartoon cartoon) {
		trackEvent(CATEGORY_UI_ACTION, ACTION_FAVORITE, LABEL_PREFIX_ADD + buildAnalyticsString(cartoon));
	}

	public void trackFavoriteDelete(Cartoon cartoon) {
		trackEvent(CATEGORY_UI_ACTION, ACTION_FAVORITE, LABEL_PREFIX_DELETE + buildAnalyticsString(cartoon));
	}

    public void trackTeaser(String label) {
        trackEvent(CATEGORY_UI_ACTION, ACTION_TEASER, label);
    }

	public void trackSharing(String provider, Cartoon cartoon) {
		trackEvent(CATEGORY_SHARING, provider, buildAnalyticsString(cartoon));
	}

	/**
	 * Gives the date in the German medium format, a space, then the title; a null cartoon throws
	 * here, outside the tracker's try block.
	 */
	public static String buildAnalyticsString(Cartoon cartoon) {
		return DATE_FORMAT_GERMAN.format(cartoon.date) + " " + cartoon.title; //NON-NLS
	}

	/* Members  ===========================================================================*/

	private static final Logger LOG = Logger.get(Analytics.class);

	/**
	 * The static block below sets the time zone to UTC, so the date in the label does not change
	 * with the device's time zone.
	 */
	private static final DateFormat DATE_FORMAT_GERMAN = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.GERMAN);

	static {
		DATE_FORMAT_GERMAN.setTimeZone(TimeZone.getTimeZone("UTC")); //NON-NLS
	}

	private static final String CATEGORY_UI_ACTION = "ui_action"; //NON-NLS
	private static final String CATEGORY_SHARING = "sharing"; //NON-NLS

	private static final String ACTION_FAVORITE = "favorite"; //NON-NLS
	private static final String ACTION_TEASER = "teaser"; //NON-NLS

	/**
	 * The trailing space keeps the prefix and the cartoon string apart, giving "add " followed by
	 * date and title.
	 */
	private static final String LABEL_PREFIX_ADD = "add "; //NON-NLS
	private static final String LABEL_PREFIX_DELETE = "delete "; //NON-NLS
}
