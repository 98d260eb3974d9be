/*
 * Shared access point for the teaser settings. It reads the model from AppProperties and derives a
 * density-specific image URL from it. load fetches fresh JSON over the network without blocking,
 * stores it in AppProperties, then posts KickstarterChanged. load returns nothing, so listeners
 * must call getKickstarterModel again after the event to see the new data.
 */
package de.valmevan.android.kickstarter;

import android.support.annotation.Nullable;
import android.util.DisplayMetrics;

import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;
import de.valmevan.android.communication.Bus;
import de.valmevan.android.config.AppProperties;
import de.valmevan.android.resource.ResourceConfigHelper;
import de.valmevan.android.util.Logger;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class KickstarterUtil {

    private static final String URL = "https://backend.example/kickstarter/kickstarter-teaser.json";
    private static final Logger LOG = Logger.get(KickstarterUtil.class);

    @Inject AppProperties properties;

    @Inject
    OkHttpClient okHttpClient;

    @Inject EventBus eventBus;

    @Inject
    DisplayMetrics displayMetrics;

    @Inject
    public KickstarterUtil() {
    }

    /**
     * Each call asks properties again, so callers see whatever model is stored at that moment.
     */
    public KickstarterModel getKickstarterModel() {
        return properties.getKickstarterModel();
    }

    public boolean isTeaserActive(){
        return getKickstarterModel().teaserActive;
    }

    @Nullable
    public String getRealTeaserUrl(){
        KickstarterModel kickstarterModel = getKickstarterModel();
        if(!kickstarterModel.teaserActive){
            return null;
        }

        int scalingFactor = ResourceConfigHelper.getQualityScalingFactor(displayMetrics);

        String newSuffix = "_" + scalingFactor + "x.png";

        return kickstarterModel.image.replace(".png", newSuffix);
    }

    public void load() {
        Request request = new Request.Builder()
                .url(URL)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build();

        // enqueue returns at once; the callback runs later on an OkHttp thread, not the main
        // thread.
        okHttpClient.newCall(request).enqueue(new KickstarterCallback());
    }

    private class KickstarterCallback implements Callback {
        @Override
        public void onFailure(Request request, IOException e) {
            // The stored model stays as it was, and no change event is posted.
            LOG.e(e, "failed to load kickstarter data");
        }

        @Override
        public void onResponse(Response response) throws IOException {
            // An error answer is a failure too, and its body is no model.
            if (!response.isSuccessful()) {
                // Closes the unread body so the connection is released.
                response.body().close();
                onFailure(response.request(), new IOException("HTTP " + response.code()));
                return;
            }
            // string() reads the whole body into memory and closes it.
            String json = response.body().string();
            LOG.d("kickstarter data loaded: %s", json);
            // Stored before the event is posted, so subscribers that re-read the model see the new
            // JSON.
            properties.setKickstarterModelJson(json);
            eventBus.post(new Bus.KickstarterChanged());
        }
    }
}
