/*
 * Fetches one feed's items from the feed address plus the feed id, stores them in FeedItemDao on
 * the background executor and posts FeedLoaded, or posts FeedFailedToLoad when GsonCommand reports
 * a failure.
 */
package de.valmevan.android.network.command;

import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;
import de.valmevan.android.App;
import de.valmevan.android.communication.Bus;
import de.valmevan.android.database.FeedItemDao;
import de.valmevan.android.network.BackendApi;
import de.valmevan.android.network.data.FeedResponse;
import de.valmevan.android.util.BackgroundExecutor;

import javax.inject.Inject;

/**
 * Loads one feed. All feeds share the FeedItemDao, so the changeId asked for is the highest of
 * all stored feed items.
 */
public class LoadFeedCommand extends GsonCommand<FeedResponse> {

    @Inject
    EventBus eventBus;

    @Inject
    FeedItemDao feedItemDao;

    @Inject
    BackgroundExecutor backgroundExecutor;

    /**
     * Appended as it stands to BackendApi.FEED, with no encoding, so it has to be usable as a
     * plain path segment.
     */
    private final String feedId;

    public LoadFeedCommand(String feedId) {
        super(FeedResponse.class);
        this.feedId = feedId;
        // Injection follows the field assignment; createRequest needs both feedId and feedItemDao.
        App.getComponent().inject(this);
    }

    @Override
    public Request createRequest() {
        return new Request.Builder()
                .url(BackendApi.newerThan(BackendApi.FEED + feedId, feedItemDao.getHighestChangeId()))
                .build();
    }

    @Override
    protected void onSuccess(final FeedResponse result) {
        backgroundExecutor.submit(new Runnable() {
            @Override
            public void run() {
                feedItemDao.insertOrReplace(result.items);
                // The event carries no feed id, so a listener cannot tell which feed was loaded.
                eventBus.post(new Bus.FeedLoaded());
            }
        });
    }

    @Override
    protected void onFailure() {
        eventBus.post(new Bus.FeedFailedToLoad());
    }
}
