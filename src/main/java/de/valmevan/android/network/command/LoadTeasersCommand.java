/*
 * Fetches the teasers newer than the highest change id already stored, saves them and announces
 * the outcome on the event bus. createRequest reads the teaser store to build an incremental URL.
 * onSuccess writes the parsed items on the background executor and only then posts TeasersLoaded,
 * so a listener that reads the store after the event sees the new rows. onFailure stores nothing
 * and posts TeasersFailedToLoad.
 */
package de.valmevan.android.network.command;

import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;
import de.valmevan.android.App;
import de.valmevan.android.communication.Bus;
import de.valmevan.android.database.TeaserDao;
import de.valmevan.android.network.BackendApi;
import de.valmevan.android.network.data.TeaserResponse;
import de.valmevan.android.util.BackgroundExecutor;

import javax.inject.Inject;

public class LoadTeasersCommand extends GsonCommand<TeaserResponse> {

    @Inject
    EventBus eventBus;

    @Inject
    TeaserDao teaserDao;

    @Inject
    BackgroundExecutor backgroundExecutor;

    public LoadTeasersCommand() {
        super(TeaserResponse.class);
        // Injection runs in the constructor, so teaserDao, eventBus and backgroundExecutor are set
        // before createRequest or either callback is called on this instance.
        App.getComponent().inject(this);
    }

    @Override
    public Request createRequest() {
        return new Request.Builder()
                .url(BackendApi.newerThan(BackendApi.TEASERS, teaserDao.getHighestChangeId()))
                .build();
    }

    @Override
    protected void onSuccess(final TeaserResponse result) {
        // The insert and the post run in this order in the same task, so TeasersLoaded is posted
        // only after insertOrReplace has returned.
        backgroundExecutor.submit(new Runnable() {
            @Override
            public void run() {
                teaserDao.insertOrReplace(result.items);
                eventBus.post(new Bus.TeasersLoaded());
            }
        });
    }

    @Override
    protected void onFailure() {
        eventBus.post(new Bus.TeasersFailedToLoad());
    }
}
