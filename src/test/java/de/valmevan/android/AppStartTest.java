/*
 * Robolectric tests of what happens when the app starts. The first test runs an App subclass that
 * seeds the old cartoon database before the normal start. It then syncs against the BackendServer
 * from StubEnvironment and checks that the cartoon, teaser, donation, feed and config stores are
 * filled, that the old favourite is carried over and that the old database file is removed. The
 * second test marks the server's request log and checks that thumbnails are requested only after
 * the active network becomes Wi-Fi.
 */
package de.valmevan.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;


import de.valmevan.android.activities.Main;
import de.valmevan.android.config.AppProperties;
import de.valmevan.android.database.CartoonDao;
import de.valmevan.android.database.DonationDao;
import de.valmevan.android.database.FeedItemDao;
import de.valmevan.android.database.TeaserDao;
import de.valmevan.android.db.CartoonDatabase;
import de.valmevan.android.model.CartoonResult;
import de.valmevan.android.network.data.Cartoon;
import de.valmevan.android.resource.ResourceConfigHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.BackendServer;
import stubs.StubEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The app as an update finds it: the older version's database holds one favourite. */
    public static class UpdatedApp extends App {
        @Override
        public void onCreate() {
            // Seeding happens before super.onCreate, so the old database already exists when App's
            // own start-up runs.
            CartoonDatabase old = new CartoonDatabase(this);
            // Two cartoons are seeded, dated 20150105 and 20150112; the first one is marked as
            // favourite on the next line.
            old.updateCartoons(new CartoonResult(2, 0, "20150112", new ArrayList<>(Arrays.asList(
                    new de.valmevan.android.model.Cartoon(1, "20150105", 0, "Der Hund am Meer", true, false),
                    new de.valmevan.android.model.Cartoon(2, "20150112", 0, "Die Katze im Büro", false, false))),
                    new ArrayList<Integer>()));
            old.setFavorite(1, true);
            super.onCreate();
        }
    }

    @Test
    @Config(application = UpdatedApp.class)
    public void firstStartImportsMigratesAndFillsStoresFromBackend() {
        // App.onCreate has already built the component by the time the test body runs.
        assertNotNull(App.getComponent());
        BackendServer server = StubEnvironment.start();
        StubEnvironment.sync();

        CartoonDao cartoonDao = StubEnvironment.provided("cartoonDaoProvider");
        List<Cartoon> cartoons = cartoonDao.getAll(true);
        assertEquals(6, cartoons.size());
        assertEquals("Kaffee und Kuchen", cartoons.get(5).title);
        // Only the favourite set in UpdatedApp survives. It is now identified by the path built
        // from its date, so id 1 dated 20150105 becomes "cartoon/20150105".
        List<Cartoon> favorites = cartoonDao.getFavorites(true);
        assertEquals(1, favorites.size());
        assertEquals("cartoon/20150105", favorites.get(0).cartoon);
        // The file named "cartoons" must be gone once its content has moved into the new stores.
        assertFalse(App.getApp().getDatabasePath("cartoons").exists());

        TeaserDao teaserDao = StubEnvironment.provided("teaserDaoProvider");
        assertEquals("downloadAll", teaserDao.get().get("download-all").action);
        DonationDao donationDao = StubEnvironment.provided("donationDaoProvider");
        assertEquals("donation/hose-teaser", donationDao.get().get(1L).teaser);
        FeedItemDao feedItemDao = StubEnvironment.provided("feedItemDaoProvider");
        assertEquals("Der Katzenfilm", feedItemDao.getFeedDesc("video").get(0).title);
        assertEquals(3, feedItemDao.getFeedDesc("video").size());
        assertEquals("Skizzenbuch", feedItemDao.getFeedDesc("tumblr").get(0).title);
        assertEquals(2, feedItemDao.getFeedDesc("tumblr").size());
        AppProperties appProperties = StubEnvironment.provided("appPropertiesProvider");
        // The resource base URL is built from the running server's address, which shows the config
        // was taken from the sync response.
        assertEquals(server.baseUrl() + "/res", appProperties.getResourceConfig().baseUrl);

        // Main is started last, to show that it opens on the stores filled above without finishing
        // at once.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
    }

    @Test
    public void thumbnailsArePreloadedOnWifiOnly() throws InterruptedException {
        BackendServer server = StubEnvironment.start();
        // Requests already in the log are skipped by the mark, so only requests made from here on
        // count.
        int mark = server.requests().size();
        StubEnvironment.sync(); // Robolectric's active network is mobile
        // Ten rounds of idling and 50 ms sleeps, about half a second, let background work post
        // back to the main looper before the absence of thumbnail requests is asserted.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(new HashSet<String>(), thumbnailRequests(server, mark));

        ConnectivityManager connectivityManager = (ConnectivityManager)
                App.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow ConnectivityManager now reports a connected Wi-Fi network, which the next
        // sync sees.
        shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        StubEnvironment.sync(); // the thumbnail URLs come from the config the first sync stored
        CartoonDao cartoonDao = StubEnvironment.provided("cartoonDaoProvider");
        ResourceConfigHelper helper = StubEnvironment.provided("resourceConfigHelperProvider");
        Set<String> expected = new HashSet<>();
        for (Cartoon cartoon : cartoonDao.getAll(true)) {
            // Each expected entry is the helper's full URL with the server base removed, so it
            // compares equal to the paths in the request log.
            expected.add(helper.getUrl(cartoon.thumb).replace(server.baseUrl(), ""));
        }
        // Six distinct paths mean that each of the six cartoons has its own thumbnail URL.
        assertEquals(6, expected.size());
        // Polls up to 400 times at 25 ms, roughly ten seconds, and stops as soon as the two sets
        // match.
        for (int i = 0; i < 400 && !thumbnailRequests(server, mark).equals(expected); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(expected, thumbnailRequests(server, mark));
    }

    /** The thumbnails asked of the stand-in since the mark. */
    private static Set<String> thumbnailRequests(BackendServer server, int mark) {
        Set<String> result = new HashSet<>();
        List<String> requests = server.requests();
        // subList starts at the mark, so only later requests count; a mark equal to the log size
        // gives an empty set.
        for (String request : requests.subList(mark, requests.size())) {
            // Any request containing /thumb/ counts, and repeats collapse in the set, so fetching
            // a thumbnail twice does not change the result.
            if (request.contains("/thumb/")) {
                result.add(request);
            }
        }
        return result;
    }
}
