/*
 * Starts the app's network work. preload fires a fixed batch of requests on a single background
 * thread and, on Wi‑Fi, warms Glide's cache with the thumbnails of the cartoons the DAO returns.
 * downloadAll hands the full cartoon download to a separate thread. The DAO and resource helper
 * are Lazy, so they are created on first use in preloadThumbnails, not when Backend is built.
 */
package de.valmevan.android.network;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;

import com.bumptech.glide.Glide;
import com.squareup.okhttp.OkHttpClient;

import dagger.Lazy;

import de.valmevan.android.database.CartoonDao;
import de.valmevan.android.network.command.GsonCommand;
import de.valmevan.android.network.command.LoadCartoonsCommand;
import de.valmevan.android.network.command.LoadDonationsCommand;
import de.valmevan.android.network.command.LoadFeedCommand;
import de.valmevan.android.network.command.LoadResourceConfigCommand;
import de.valmevan.android.network.command.LoadTeasersCommand;
import de.valmevan.android.network.data.Cartoon;
import de.valmevan.android.resource.ResourceConfigHelper;
import de.valmevan.android.util.Logger;
import de.valmevan.android.util.NamedExecutors;

import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class Backend {

    private static final Logger LOG = Logger.get(Backend.class);

    @Inject Lazy<CartoonDao> cartoonDao;
    @Inject Context context;
    @Inject OkHttpClient okHttpClient;
    @Inject Lazy<ResourceConfigHelper> resourceConfigHelper;

    /**
     * A single thread, so batches are handed to OkHttp in the order submit was called; the HTTP
     * calls themselves still run concurrently because enqueue does not block.
     */
    private ExecutorService backendExecutor = NamedExecutors.newSingleThreadExecutor("BackendExecutor");

    @Inject
    public Backend() {
    }

    /**
     * Each command builds its own request and is also the callback that receives the result;
     * submit returns at once and waits for nothing.
     */
    public void submit(final GsonCommand<?>... commands) {
        backendExecutor.submit(new Runnable() {
            @Override public void run() {
                for (GsonCommand<?> command : commands) {
                    okHttpClient.newCall(command.createRequest()).enqueue(command);
                }
            }
        });
    }

    @WorkerThread
    public void preload() {
        LOG.d("preloading...");
        // All six commands are enqueued in this order, but their responses can arrive in any
        // order.
        submit(
                new LoadResourceConfigCommand(),
                new LoadCartoonsCommand(),
                new LoadTeasersCommand(),
                new LoadDonationsCommand(),
                new LoadFeedCommand("video"),
                new LoadFeedCommand("tumblr")
        );
        // Runs on the caller's thread right after the batch is queued, alongside those requests
        // rather than after them.
        preloadThumbnails();
    }

    @WorkerThread
    private void preloadThumbnails() {
        // Without Wi‑Fi the thumbnails are skipped, and nothing here tries again later.
        if (ConnectivityUtil.isConnectedToWifi(context)) {
            LOG.d("preloading thumbnails...");
            List<Cartoon> cartoons = cartoonDao.get().getAll(true);
            ResourceConfigHelper resourceConfigHelper = this.resourceConfigHelper.get();
            // The FutureTarget from downloadOnly is never waited on, so the loop only starts each
            // download and returns.
            for (Cartoon cartoon : cartoons) {
                // download the thumbnails in original size into the cache
                Glide.with(context)
                        .load(resourceConfigHelper.getUrl(cartoon.thumb))
                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
            }
        } else {
            LOG.d("not preloading thumbnails (no wifi)");
        }
    }

    @UiThread
    public void downloadAll() {
        // The thread injects its own dependencies in its constructor and runs off the UI thread;
        // progress and the outcome arrive as EventBus events.
        new DownloadAllThread().start();

    }
}
