/*
 * Fetches donations newer than the highest changeId held by DonationDao, stores the returned items
 * and then posts DonationsLoaded, or posts DonationsFailedToLoad on any failure GsonCommand
 * reports.
 */
package de.valmevan.android.network.command;

import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;
import de.valmevan.android.App;
import de.valmevan.android.communication.Bus;
import de.valmevan.android.database.DonationDao;
import de.valmevan.android.network.BackendApi;
import de.valmevan.android.network.data.DonationResponse;
import de.valmevan.android.util.BackgroundExecutor;

import javax.inject.Inject;

public class LoadDonationsCommand extends GsonCommand<DonationResponse> {

    @Inject
    EventBus eventBus;

    @Inject
    DonationDao donationDao;

    @Inject
    BackgroundExecutor backgroundExecutor;

    public LoadDonationsCommand() {
        super(DonationResponse.class);
        // Injected in the constructor so donationDao is set before createRequest reads it.
        App.getComponent().inject(this);
    }

    @Override
    public Request createRequest() {
        return new Request.Builder()
                .url(BackendApi.newerThan(BackendApi.DONATIONS, donationDao.getHighestChangeId()))
                .build();
    }

    @Override
    protected void onSuccess(final DonationResponse result) {
        // insertOrReplace and the event run in this order on the background executor, so
        // DonationsLoaded always follows the write.
        backgroundExecutor.submit(new Runnable() {
            @Override
            public void run() {
                donationDao.insertOrReplace(result.items);
                eventBus.post(new Bus.DonationsLoaded());
            }
        });
    }

    @Override
    protected void onFailure() {
        // Posted from the callback thread directly; no write is needed when the load fails.
        eventBus.post(new Bus.DonationsFailedToLoad());
    }
}
