/*
 * Fetches cartoons newer than the highest changeId in CartoonDao, then stores them and posts
 * CartoonsLoaded, or posts CartoonsFailedToLoad when GsonCommand reports a failure. Injection runs
 * in the constructor, so cartoonDao is set before createRequest reads it.
 */
package de.valmevan.android.network.command;

import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;
import de.valmevan.android.App;
import de.valmevan.android.communication.Bus;
import de.valmevan.android.database.CartoonDao;
import de.valmevan.android.network.BackendApi;
import de.valmevan.android.network.data.CartoonResponse;
import de.valmevan.android.util.BackgroundExecutor;

import javax.inject.Inject;

public class LoadCartoonsCommand extends GsonCommand<CartoonResponse> {

    @Inject
    EventBus eventBus;

    @Inject
    CartoonDao cartoonDao;

    @Inject
    BackgroundExecutor backgroundExecutor;

    public LoadCartoonsCommand() {
        super(CartoonResponse.class);
        App.getComponent().inject(this);
    }

    @Override
    public Request createRequest() {
        // Reads the highest stored changeId at the moment the request is built; with 42 stored,
        // the URL ends in ?changeId=42.
        return new Request.Builder()
                .url(BackendApi.newerThan(BackendApi.CARTOONS, cartoonDao.getHighestChangeId()))
                .build();
    }

    @Override
    protected void onSuccess(final CartoonResponse result) {
        // The write runs on the background executor, and CartoonsLoaded is posted only after
        // insertOrReplace returns.
        backgroundExecutor.submit(new Runnable() {
            @Override
            public void run() {
                cartoonDao.insertOrReplace(result.items);
                eventBus.post(new Bus.CartoonsLoaded());
            }
        });
    }

    @Override
    protected void onFailure() {
        // Posted straight from the callback, since nothing is written on failure.
        eventBus.post(new Bus.CartoonsFailedToLoad());
    }
}
