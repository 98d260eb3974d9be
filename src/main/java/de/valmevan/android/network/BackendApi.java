package de.valmevan.android.network;

/**
 * The backend's addresses, in one place. Record lists take the highest changeId the app holds and
 * answer only newer records.
 */
public final class BackendApi {

    public static final String BASE_URL = "https://backend.example";

    public static final String RESOURCE_CONFIG = BASE_URL + "/api/resourceconfig";
    public static final String CARTOONS = BASE_URL + "/api/cartoons";
    public static final String TEASERS = BASE_URL + "/api/teasers";
    public static final String DONATIONS = BASE_URL + "/api/donations";
    /** Followed by the feed id, e.g. "video". */
    public static final String FEED = BASE_URL + "/api/feed/";
    /** The older version's calls. */
    public static final String THUMBNAIL = BASE_URL + "/api/thumbnail";
    public static final String ECARD = BASE_URL + "/api/ecard";

    public static final String PARAM_CHANGE_ID = "changeId";

    private BackendApi() {
    }

    /**
     * A store that holds nothing yet asks from changeId 0, that is for every record.
     */
    public static String newerThan(String url, Long highestChangeId) {
        return url + "?" + PARAM_CHANGE_ID + "=" + (highestChangeId == null ? 0 : highestChangeId);
    }
}
