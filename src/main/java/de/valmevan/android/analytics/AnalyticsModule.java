/*
 * Dagger module that provides a singleton GoogleAnalytics and a singleton Tracker. provideTracker
 * depends on the result of provideGoogleAnalytics, so when Play Services is not ready both are
 * null, and Analytics then sends nothing.
 */
package de.valmevan.android.analytics;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import dagger.Provides;

import de.valmevan.android.R;
import de.valmevan.android.util.Logger;

import java.util.Locale;

import javax.inject.Singleton;

@dagger.Module
public class AnalyticsModule {

	public static final String TRACKING_ID = "UA-00000000-0";

	@Provides
	@Singleton
	@Nullable
	public GoogleAnalytics provideGoogleAnalytics(final Context context) {
		GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
		int code = availability.isGooglePlayServicesAvailable(context);

		GoogleAnalytics analytics = null;

		if (code == ConnectionResult.SUCCESS) {
			analytics = GoogleAnalytics.getInstance(context);
			// Turning dry run off means hits are really sent, not only processed on the device.
			analytics.setDryRun(false);
		} else {
			LOG.w("Google Play Services not ready: " + availability.getErrorString(code));
		}

		return analytics;
	}

	@Provides
	@Singleton
	@Nullable
	public Tracker provideTracker(final Context context, @Nullable final GoogleAnalytics analytics) {
		Tracker tracker = null;

		if (analytics != null) {
			tracker = analytics.newTracker(TRACKING_ID);
			// The tracker anonymizes IPs, sends over HTTPS, and takes the language of the default
			// locale at the moment it is created, so a later locale change is not picked up.
			tracker.setAnonymizeIp(true);
			tracker.setUseSecure(true);
			tracker.setAppId(context.getString(R.string.app_name));
			tracker.setAppVersion("2.0.1 (811)"); //NON-NLS
			tracker.setLanguage(Locale.getDefault().getLanguage());

			// Also turns on advertising ID collection for every hit from this tracker.
			tracker.enableAdvertisingIdCollection(true);
		}

		return tracker;
	}

	private static final Logger LOG = Logger.get(AnalyticsModule.class);
}
