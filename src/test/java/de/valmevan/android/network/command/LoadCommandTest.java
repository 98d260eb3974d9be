/*
 * Checks the incremental loads that a sync starts. Each /api call asks for records newer than the
 * highest changeId its store already holds. A second sync with nothing new leaves all stores
 * equal. A broken or unreachable backend makes each load post its FailedToLoad event and keep its
 * store untouched. stores() snapshots every store as JSON for comparison. apiRequests picks out
 * the /api calls made since a mark in the request log.
 */
package de.valmevan.android.network.command;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.valmevan.android.communication.Bus;
import de.valmevan.android.config.AppProperties;
import de.valmevan.android.database.CartoonDao;
import de.valmevan.android.database.DonationDao;
import de.valmevan.android.database.FeedItemDao;
import de.valmevan.android.database.TeaserDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.BackendServer;
import stubs.StubEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadCommandTest {

    @Test
    public void eachLoadAsksForRecordsNewerThanItsStoreHolds() {
        // The mark is the log size before this sync, so only this sync's requests are compared.
        BackendServer server = StubEnvironment.start();
        int mark = server.requests().size();
        StubEnvironment.sync();
        // the cartoon database holds the static cartoons 1 to 3, the JSON stores nothing yet
        assertEquals(Arrays.asList("/api/cartoons?changeId=3", "/api/donations?changeId=0",
                "/api/feed/tumblr?changeId=0", "/api/feed/video?changeId=0", "/api/resourceconfig",
                "/api/teasers?changeId=0"), apiRequests(server, mark));
        // The snapshot after the first sync is the baseline that the second sync must not change.
        String stored = stores();

        mark = server.requests().size();
        // The changeIds now match what the first sync stored: for example, cartoons went from 3 to
        // 6, and both feeds read 5 from their shared store.
        StubEnvironment.sync();
        // both feeds share one store; the stand-in had nothing newer
        assertEquals(Arrays.asList("/api/cartoons?changeId=6", "/api/donations?changeId=1",
                "/api/feed/tumblr?changeId=5", "/api/feed/video?changeId=5", "/api/resourceconfig",
                "/api/teasers?changeId=1"), apiRequests(server, mark));
        assertEquals(stored, stores());
    }

    @Test
    public void failedLoadsKeepTheStoresAndPostFailedToLoad() {
        BackendServer server = StubEnvironment.start();
        StubEnvironment.sync();
        String stored = stores();
        // Failures records each failure event posted on the app's EventBus.
        EventBus eventBus = StubEnvironment.provided("provideEventBusProvider");
        Failures failures = new Failures();
        eventBus.register(failures);
        // FeedFailedToLoad appears twice, once for the tumblr request and once for the video
        // request.
        List<String> expected = Arrays.asList("CartoonsFailedToLoad", "DonationsFailedToLoad",
                "FeedFailedToLoad", "FeedFailedToLoad", "ResourceConfigFailedToLoad", "TeasersFailedToLoad");
        try {
            // A broken server answers with errors, while setUnreachable in the second round makes
            // requests fail to connect. Both rounds expect the same events.
            server.setBroken(true);
            StubEnvironment.sync();
            assertEquals(expected, failures.sorted());
            assertEquals(stored, stores());

            server.setBroken(false);
            StubEnvironment.setUnreachable(true);
            // Events from the first round are cleared so the second round is counted on its own.
            failures.events.clear();
            StubEnvironment.sync();
            assertEquals(expected, failures.sorted());
            assertEquals(stored, stores());
        } finally {
            server.setBroken(false);
            StubEnvironment.setUnreachable(false);
            eventBus.unregister(failures);
        }
    }

    /** Every store the loads fill, as JSON. */
    private static String stores() {
        CartoonDao cartoonDao = StubEnvironment.provided("cartoonDaoProvider");
        TeaserDao teaserDao = StubEnvironment.provided("teaserDaoProvider");
        DonationDao donationDao = StubEnvironment.provided("donationDaoProvider");
        FeedItemDao feedItemDao = StubEnvironment.provided("feedItemDaoProvider");
        AppProperties appProperties = StubEnvironment.provided("appPropertiesProvider");
        return new Gson().toJson(Arrays.asList(cartoonDao.getAll(true), teaserDao.get(),
                donationDao.get(), feedItemDao.get(), appProperties.getResourceConfig()));
    }

    /** The /api calls made to the stand-in since the mark, sorted. */
    private static List<String> apiRequests(BackendServer server, int mark) {
        List<String> requests = server.requests();
        List<String> result = new ArrayList<>();
        // Only entries from the mark onward are kept, and only those under /api/.
        for (String request : requests.subList(mark, requests.size())) {
            if (request.startsWith("/api/")) {
                result.add(request);
            }
        }
        // Sorting makes the comparison independent of the order in which the loads ran.
        Collections.sort(result);
        return result;
    }

    /**
     * EventBus calls the onEvent method whose parameter type matches the posted event, and each
     * method records one fixed name.
     */
    public static class Failures {
        /**
         * The list is synchronized so that events posted from several threads can be added safely.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());

        public void onEvent(Bus.ResourceConfigFailedToLoad event) { events.add("ResourceConfigFailedToLoad"); }
        public void onEvent(Bus.CartoonsFailedToLoad event) { events.add("CartoonsFailedToLoad"); }
        public void onEvent(Bus.TeasersFailedToLoad event) { events.add("TeasersFailedToLoad"); }
        public void onEvent(Bus.DonationsFailedToLoad event) { events.add("DonationsFailedToLoad"); }
        public void onEvent(Bus.FeedFailedToLoad event) { events.add("FeedFailedToLoad"); }

        /**
         * Returns a sorted copy, so the expected list can be written in alphabetical order.
         */
        List<String> sorted() {
            List<String> result = new ArrayList<>(events);
            Collections.sort(result);
            return result;
        }
    }
}
