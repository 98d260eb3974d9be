/*
 * Stores small app settings in one private SharedPreferences file, each under its own key, and
 * reads them back with defaults for keys never written. Booleans, numbers and strings go straight
 * into preferences. The resource config and kickstarter model are kept as JSON through one Gson
 * and rebuilt on each read, so callers get a fresh object every time. Every write uses apply,
 * which updates the in-memory preferences at once and persists them in the background.
 */
package de.valmevan.android.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.google.gson.Gson;

import de.valmevan.android.R;
import de.valmevan.android.kickstarter.KickstarterModel;
import de.valmevan.android.network.data.ResourceConfig;
import de.valmevan.android.util.Duration;
import de.valmevan.android.util.IOUtil;
import de.valmevan.android.util.Logger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Object for access to persisted app properties.
 */
@Singleton
public class AppProperties {

    private static final Logger logger = Logger.get(AppProperties.class);
	private static final String PREFERENCES = "preferences";

	private static final String KEY_STATIC_IMPORT_FINISHED = "staticImportFinished";
	private static final String KEY_NEW_CARTOON_AVAILABLE = "newCartoonAvailable";

    private static final String KEY_RESOURCE_CONFIG = "resourceConfig";

    private static final String KEY_SHAKER_ENABLED = "shakerEnabled";

	private static final String KEY_LAST_THUMBNAIL_PAGE = "lastThumbnailPage";
	private static final String KEY_LAST_SEARCH_QUERY = "lastSearchQuery";
	private static final String KEY_ANALYTICS_ENABLED = "analyticsEnabled";
    private static final String KEY_DONATION_TEASER_CHANGE_TIME = "donationTeaserChangeTime";
    private static final String KEY_LAST_DONATION_TEASER_ID = "lastDonationTeaserId";
    private static final String KEY_KICKSTARTER_MODEL = "kickstarterModel";
    private final Context context;
    private final SharedPreferences preferences;
    private Gson gson = new Gson();

    /**
     * Guards the resource config read, fallback and save sequence and its writes, so a fallback
     * save cannot interleave with a concurrent setResourceConfig.
     */
    private final Object resourceConfigLock = new Object();

    @Inject
    public AppProperties(Context context){
        this.context = context;
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public boolean isStaticImportFinished() {
        return preferences.getBoolean(KEY_STATIC_IMPORT_FINISHED, false);
    }

    public void setStaticImportFinished(boolean staticImportFinished) {
        preferences.edit().putBoolean(KEY_STATIC_IMPORT_FINISHED, staticImportFinished).apply();
    }

    @NonNull
    public ResourceConfig getResourceConfig() {
        synchronized (resourceConfigLock) {
            // The default is the text null, which Gson parses to a null object, so a missing key
            // and a stored JSON null both take the fallback below.
            String resourceConfigStr = preferences.getString(KEY_RESOURCE_CONFIG, "null");
            ResourceConfig resourceConfig = gson.fromJson(resourceConfigStr, ResourceConfig.class);
            if (resourceConfig != null) {
                return resourceConfig;
            }

            // Falls back to the config bundled as a raw resource and stores it, so the next call
            // reads it from preferences, then returns a fresh parse of that same text.
            resourceConfigStr = IOUtil.readRawResourceToString(context.getResources(), R.raw.local_resourceconfig);
            logger.w("stored resource config was null, loaded default: %s", resourceConfigStr);
            saveResourceConfig(resourceConfigStr);
            return gson.fromJson(resourceConfigStr, ResourceConfig.class);
        }
    }

    public void setResourceConfig(ResourceConfig resourceConfig) {
        // A null config is ignored, leaving the stored one in place.
        if (resourceConfig != null) {
            synchronized (resourceConfigLock) {
                final String json = gson.toJson(resourceConfig);
                logger.d("storing new resource config: %s", json);
                saveResourceConfig(json);
            }
        }
    }

    private void saveResourceConfig(String json) {
        preferences.edit().putString(KEY_RESOURCE_CONFIG, json).apply();
    }

    public void setAnalyticsEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_ANALYTICS_ENABLED, enabled).apply();
    }

    public boolean isAnalyticsEnabled() {
        return preferences.getBoolean(KEY_ANALYTICS_ENABLED, true);
    }

    public void setShakerEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_SHAKER_ENABLED, enabled).apply();
    }

    public boolean isShakerEnabled() {
        return preferences.getBoolean(KEY_SHAKER_ENABLED, true);
    }

	public int getLastThumbnailPage(){
		return preferences.getInt(KEY_LAST_THUMBNAIL_PAGE, 0);
    }

	public void setLastThumbnailPage(int lastThumbnailPage){
		preferences.edit().putInt(KEY_LAST_THUMBNAIL_PAGE, lastThumbnailPage).apply();
	}

	public String getLastSearchQuery() {
		return preferences.getString(KEY_LAST_SEARCH_QUERY, "");
    }

	public void setLastSearchQuery(String newQuery) {
		preferences.edit().putString(KEY_LAST_SEARCH_QUERY, newQuery).apply();
	}

    public boolean isTimeToChangeDonationTeaser() {
        final long lastChangeTime = preferences.getLong(KEY_DONATION_TEASER_CHANGE_TIME, 0);
        // The change time defaults to 0, so before any teaser id has been saved the elapsed time
        // is the whole current time and this returns true. Afterwards it is true only once more
        // than Duration.days(1) has passed since the last setLastDonationTeaserId call.
        return System.currentTimeMillis() - lastChangeTime > Duration.days(1);
    }

    public void setLastDonationTeaserId(long lastDonationTeaserId) {
        // Saves the id together with the current time in one edit; that time is the timestamp
        // isTimeToChangeDonationTeaser measures from.
        preferences.edit()
                .putLong(KEY_LAST_DONATION_TEASER_ID, lastDonationTeaserId)
                .putLong(KEY_DONATION_TEASER_CHANGE_TIME, System.currentTimeMillis())
                .apply();
    }

    public long getLastDonationTeaserId() {
        return preferences.getLong(KEY_LAST_DONATION_TEASER_ID, 0);
    }

    public void setNewCartoonAvailable(boolean available) {
        preferences.edit().putBoolean(KEY_NEW_CARTOON_AVAILABLE, available).apply();
    }

    public boolean isNewCartoonAvailable() {
        return preferences.getBoolean(KEY_NEW_CARTOON_AVAILABLE, false);
    }


    @NonNull
    public KickstarterModel getKickstarterModel() {
        // As with the resource config, the default text null parses to a null model, which leads
        // to a fresh default model being returned without being stored.
        final String kickstarterModelJson = preferences.getString(KEY_KICKSTARTER_MODEL, "null");
        try {
            KickstarterModel model = gson.fromJson(kickstarterModelJson, KickstarterModel.class);
            if (model != null) {
                return model;
            }
        } catch (Exception e) {
            // Stored JSON that fails to parse is replaced by a serialized default model, so later
            // reads do not hit the same error.
            logger.e(e, "error loading kickstarter model");
            setKickstarterModel(new KickstarterModel());
        }
        return new KickstarterModel();
    }

    public void setKickstarterModel(@NonNull KickstarterModel model) {
        setKickstarterModelJson(gson.toJson(model));
    }

    /**
     * Stores the text as given without checking it; text that Gson cannot parse is reset by the
     * next getKickstarterModel call.
     */
    public void setKickstarterModelJson(String json) {
        preferences.edit().putString(KEY_KICKSTARTER_MODEL, json).apply();
    }
}
