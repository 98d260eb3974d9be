package de.valmevan.android.backend;

import android.graphics.Bitmap;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.valmevan.android.App;
import de.valmevan.android.db.CacheDatabase;
import de.valmevan.android.network.BackendApi;
import de.valmevan.android.util.BitmapUtil;
import de.valmevan.android.util.Logger;

import java.io.IOException;

/**
 * The older version's calls to the backend, through the app's one OkHttpClient. Every call blocks,
 * so callers run it off the UI thread.
 */
public class Webservice {

    private static final Logger LOG = Logger.get(Webservice.class);

    /**
     * The cached thumbnail, else one downloaded and then cached; null when neither can be had.
     */
    public Bitmap getOrDownloadThumbnail(int cartoonId) {
        CacheDatabase cacheDatabase = App.getApp().getCacheDatabase();
        byte[] image = cacheDatabase.getThumbnail(cartoonId);
        if (image == null) {
            Request request = new Request.Builder().url(HttpUrl.parse(BackendApi.THUMBNAIL).newBuilder()
                    .addQueryParameter("cartoonId", Integer.toString(cartoonId)).build()).build();
            try {
                Response response = App.getComponent().okHttpClient().newCall(request).execute();
                if (response.isSuccessful()) {
                    image = response.body().bytes();
                    cacheDatabase.putThumbnail(cartoonId, image);
                } else {
                    LOG.w("thumbnail %d: HTTP %d", cartoonId, response.code());
                    response.body().close();
                }
            } catch (IOException e) {
                LOG.w(e, "downloading thumbnail %d failed", cartoonId);
            }
        }
        return BitmapUtil.getBitmap(image);
    }

    /**
     * Sends the e-card form; returns the server's result code (1 for success), or -1 when the
     * network fails or the answer is no code.
     */
    public int sendEcard(String cartoon, String from, String to, String message) {
        Request request = new Request.Builder().url(BackendApi.ECARD).post(new FormEncodingBuilder()
                .add("cartoon", cartoon).add("from", from).add("to", to).add("message", message).build()).build();
        try {
            Response response = App.getComponent().okHttpClient().newCall(request).execute();
            return Integer.parseInt(response.body().string().trim());
        } catch (IOException | NumberFormatException e) {
            LOG.w(e, "sending ecard failed");
            return -1;
        }
    }
}
