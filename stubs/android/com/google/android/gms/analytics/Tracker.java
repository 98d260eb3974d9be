/*
 * Stand-in for Google Play services' analytics Tracker (no registry serves Play services). It
 * sends nothing: every hit is written to the log under the tag "Tracker", with the screen name
 * set at the time, so a run shows what was tracked.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    public static final String TAG = "Tracker";

    private final Map<String, String> settings = new HashMap<>();

    Tracker(String trackingId, boolean dryRun) {
        settings.put("tid", trackingId);
        settings.put("dryRun", String.valueOf(dryRun));
    }

    public void setAnonymizeIp(boolean anonymize) {
        settings.put("aip", String.valueOf(anonymize));
    }

    public void setUseSecure(boolean useSecure) {
        settings.put("useSecure", String.valueOf(useSecure));
    }

    public void setAppId(String appId) {
        settings.put("aid", appId);
    }

    public void setAppVersion(String version) {
        settings.put("av", version);
    }

    public void setLanguage(String language) {
        settings.put("ul", language);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        settings.put("adid", String.valueOf(enabled));
    }

    public void setScreenName(String screenName) {
        settings.put("cd", screenName);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new TreeMap<>(params);
        if (settings.get("cd") != null) {
            hit.put("cd", settings.get("cd"));
        }
        Log.i(TAG, "hit " + hit);
    }
}
