package de.valmevan.android.feed.video;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.ResponseBody;

import de.valmevan.android.App;
import de.valmevan.android.util.IOUtil;
import de.valmevan.android.util.IntentHelper;
import de.valmevan.android.util.Logger;
import de.valmevan.android.util.URLUtil;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoUtil {
    private static final Logger LOGGER = Logger.get(VideoUtil.class);

    public static final String HOSTER_YOUTUBE = "youtube";
    public static final String HOSTER_VIMEO = "vimeo";

    /**
     * returns the link url for the given video hoster+id
     */
    @Nullable
    public static String buildVideoLink(String videoHoster, String videoId) {
        String link = null;
        if (videoHoster != null && videoId != null) {
            videoId = URLUtil.encodeURL(videoId);
            switch (videoHoster) {
                case HOSTER_YOUTUBE:
                    link = "https://www.youtube.com/watch?v=" + videoId;
                    break;
                case HOSTER_VIMEO:
                    link = "http://vimeo.com/" + videoId;
                    break;
                default:
                    LOGGER.w("unknown videoHoster %s", videoHoster);
                    break;
            }
        }
        return link;
    }

    /**
     * opens the video of the given hoster+id. for some or all hoster can not directly play the video
     * but has to open a externaly app
     */
    public static void playVideo(Activity activity, String videoHoster, String videoId) {
        // Vimeo plays inside the app. Any other hoster opens as a link, which is null for an
        // unknown or missing hoster.
        if (HOSTER_VIMEO.equals(videoHoster)) {
            VimeoVideoActivity.start(activity, videoId);
        } else {
            IntentHelper.openUrl(activity, buildVideoLink(videoHoster, videoId));
        }
    }

    /**
     * blocking call to load vimeo video mp4 file url
     */
    @Nullable
    @WorkerThread
    public static String loadVimeoVideoUrl(String videoId, VimeoQuality[] qualityOrder) {
        // This blocks on a network request, so never call it on the main thread.
        String url = String.format("https://player.vimeo.com/video/%s/config",
                Uri.encode(videoId));
        LOGGER.d("loading vimeo url from %s", url);
        ResponseBody responseBody = null;
        try {
            OkHttpClient okHttpClient = App.getComponent().okHttpClient();
            Call call = okHttpClient.newCall(new Request.Builder().url(url).build());
            responseBody = call.execute().body();
            String configJson = responseBody.string();
            // Parse failures do not throw. They come back as null.
            url = parseVimeoVideoUrlFromConfig(configJson, qualityOrder);
            LOGGER.d("vimeo url loaded: %s", url);
            return url;
        } catch (IOException e) {
            // url still holds the config address here, because it is only overwritten after the
            // request and the read succeed.
            LOGGER.e(e, "unable to get vimeo url from config %s", url);
            return null;
        } finally {
            // Closes the response body on success and on failure.
            IOUtil.close(responseBody);
        }
    }

    /**
     * parses the VimeoQuality.value defined mp4 url from the given vimeo config json
     * tries the quality values one after the other till one is found. different video are
     * stored with different quality values
     */
    @Nullable
    public static String parseVimeoVideoUrlFromConfig(String configJson,
                                                      VimeoQuality[] qualityOrder) {
        String url = null;
        // The first quality in the array that the config contains wins. An empty array gives null.
        // For the order HD, FULL, SD with only 360p present, the SD url is returned.
        for (VimeoQuality quality : qualityOrder) {
            url = parseVimeoVideoUrlFromConfig(configJson, quality);
            if (url != null) {
                break;
            }
        }
        return url;
    }

    /**
     * parses the VimeoQuality.value defined mp4 url from the given vimeo config json
     */
    @Nullable
    public static String parseVimeoVideoUrlFromConfig(String configJson, VimeoQuality quality) {

        // Expects request.files.progressive. A missing key, a wrong type or malformed JSON is
        // logged, and the method returns null.
        try {
            JSONArray progressives = new JSONObject(configJson)
                    .getJSONObject("request")
                    .getJSONObject("files")
                    .getJSONArray("progressive");
            for (int i = 0; i < progressives.length(); i++) {
                JSONObject progressive = progressives.getJSONObject(i);
                if (quality.value.equals(progressive.getString("quality"))) {
                    return progressive.getString("url");
                }
            }
        } catch (Exception e) {
            LOGGER.w(e, "unable to parse vimeo video (quality: %s) config json %s", quality.value,
                    configJson);
        }
        return null;
    }

    /**
     * quality values of vimeo
     */
    public enum VimeoQuality {
        MOBILE("270p"),
        SD("360p"),
        HD("720p"),
        FULL("1080p");

        /**
         * Must equal the config's "quality" string exactly, e.g. "720p" for HD.
         */
        public final String value;

        VimeoQuality(String value) {
            this.value = value;
        }
    }
}
