/*
 * Downloads every cartoon image into Glide's cache on its own thread and reports the outcome over
 * EventBus. run lists the cartoons, submits one DownloadRunner per cartoon to an eight-thread
 * pool, and blocks on a latch sized to the list until each runner has counted down. Runners update
 * the shared counters under the thread object's monitor and post one progress event per success.
 * The static lock makes a second instance's run wait until the first has finished.
 */
package de.valmevan.android.network;

import android.content.Context;

import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;
import de.valmevan.android.App;
import de.valmevan.android.communication.Bus;
import de.valmevan.android.database.CartoonDao;
import de.valmevan.android.network.data.Cartoon;
import de.valmevan.android.resource.ResourceConfigHelper;
import de.valmevan.android.util.Logger;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class DownloadAllThread extends Thread {

    private static final Logger LOG = Logger.get(DownloadAllThread.class);

    private static final Object LOCK = new Object();

    /**
     * Up to eight cartoons download at once; the pool belongs to this instance and is shut down
     * when run ends.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(8);

    @Inject CartoonDao cartoonDao;
    @Inject Context context;
    @Inject ResourceConfigHelper resourceConfigHelper;
    @Inject EventBus eventBus;

    /**
     * Guarded by this object's monitor: loaded counts successes, failed counts failures, and size
     * is the number of cartoons listed.
     */
    int loaded;
    int size;
    int failed;
    private CountDownLatch countDownLatch;

    public DownloadAllThread() {
        super(DownloadAllThread.class.getSimpleName());
        // Injection happens in the constructor, so every field is set before start is called.
        App.getComponent().inject(this);
    }

    @Override
    public void run() {
        synchronized (LOCK) {
            loaded = 0;
            size = 0;
            boolean allSuccessfullyLoaded = false;
            try {
                LOG.d("downloading all cartoons...");
                List<Cartoon> cartoons = cartoonDao.getAll(false);
                size = cartoons.size();
                // One count per cartoon. With an empty list the latch starts at zero, await
                // returns at once, and loaded == size makes the run count as finished.
                countDownLatch = new CountDownLatch(size);
                for (Cartoon cartoon : cartoons) {
                    executor.submit(new DownloadRunner(cartoon));
                }
                try {
                    // If interrupted, waiting stops early while runners may still be in flight;
                    // unless every runner had already succeeded, loaded is below size and failure
                    // is reported.
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    LOG.e(e, "loading interrupted");
                }
                synchronized (this) {
                    // Read under the same monitor the runners write with. Example: 10 cartoons
                    // with 9 successes gives 9 != 10, so the log says 1 of 10 failed and
                    // DownloadAllFailed is posted.
                    allSuccessfullyLoaded = loaded == size;
                }
            } finally {
                // Runners still active finish; the pool's threads then end.
                executor.shutdown();
                // Also reached when listing the cartoons throws: the flag is still false, so
                // failure is posted and the exception then propagates.
                if (allSuccessfullyLoaded) {
                    LOG.d("all cartoons loaded!");
                    notifyFinished();
                } else {
                    LOG.d("%s of %s cartoons failed to load", size - loaded, size);
                    notifyFailed();
                }
            }
        }
    }

    private void notifyProgress(int progress, int max) {
        eventBus.post(new Bus.DownloadAllProgress(progress, max));
    }

    private void notifyFinished() {
        eventBus.post(new Bus.DownloadAllFinished());
    }

    private void notifyFailed() {
        eventBus.post(new Bus.DownloadAllFailed());
    }

    private class DownloadRunner implements Runnable {

        final Cartoon cartoon;

        public DownloadRunner(Cartoon cartoon) {
            this.cartoon = cartoon;
        }

        @Override
        public void run() {
            boolean success = false;
            try {
                // get blocks this pool thread until Glide finishes, so the latch counts completed
                // downloads rather than started ones.
                Glide.with(context)
                        .load(resourceConfigHelper.getUrl(cartoon.cartoon))
                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .get();
                success = true;
            } catch (InterruptedException | ExecutionException e) {
                LOG.w(e, "cartoon %s not loaded", cartoon.id);
            }
            // Locks the outer thread object, the same monitor run uses to read the counters.
            synchronized (DownloadAllThread.this) {
                if (success) {
                    loaded++;
                    LOG.v("%s of %s downloaded", loaded, size);
                    // Posted while the lock is held, so progress events go out in increasing order
                    // of loaded.
                    notifyProgress(loaded, size);
                } else {
                    failed++;
                }
            }
            // Counted down after the counters change, so run sees this runner's result once await
            // returns.
            countDownLatch.countDown();
        }
    }


}
