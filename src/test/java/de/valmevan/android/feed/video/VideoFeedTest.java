/*
 * Drives the video feed end to end against BackendServer. One test opens the feed from Main's
 * toolbar, waits for the list and its thumbnails, and then follows a YouTube row to an external
 * view intent and a Vimeo row into VimeoVideoActivity. The other test starts VimeoVideoActivity
 * directly to check how the active network picks the file's quality, and that the activity
 * finishes when no quality matches. Each wait runs through await, which advances the main looper
 * while background threads answer. countRequests and hasRequest read the request log kept by the
 * server.
 */
package de.valmevan.android.feed.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import de.valmevan.android.R;
import de.valmevan.android.activities.Main;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.BackendServer;
import stubs.StubEnvironment;

/**
 * The tall screen lets the list lay out the three rows the test reads as children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class VideoFeedTest {

    /**
     * Set per test from BackendServer.get(); its request log is what countRequests and hasRequest
     * search.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        StubEnvironment.sync();
        server = BackendServer.get();
    }

    @Test
    public void videoItemListsFeedNewestFirstAndOpensVideos() throws Exception {
        // The count is taken before Main opens, so any later rise proves the feed asked the
        // backend again.
        final int feedRequests = countRequests("/api/feed/video?");
        final Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.findViewById(R.id.toolbar).findViewById(R.id.video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = (ListView) main.findViewById(R.id.video_list);
        // Waits until a new feed request was made, three rows exist, and every row's image has
        // finished loading.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Opening the feed has the backend ask for what is new.
                if (countRequests("/api/feed/video?") == feedRequests || list.getChildCount() < 3) {
                    return false;
                }
                for (int i = 0; i < 3; i++) {
                    // Glide cross-fades from the placeholder to the image it fetched.
                    Drawable image = ((ImageView) list.getChildAt(i).findViewById(R.id.video)).getDrawable();
                    if (!(image instanceof TransitionDrawable
                            && ((TransitionDrawable) image).getDrawable(1) instanceof GlideBitmapDrawable)) {
                        return false;
                    }
                }
                return true;
            }
        });
        // The adapter holds exactly the three videos the backend serves.
        assertEquals(3, list.getCount());
        VideoItemAdapter adapter = (VideoItemAdapter) list.getAdapter();
        String[] videoIds = {"a1b2c3d4e5f", "76979871", "dQw4w9WgXcQ"};
        for (int i = 0; i < 3; i++) {
            // The order of the IDs checks newest-first: index 0 must carry the first ID.
            assertEquals(videoIds[i], adapter.getRealItem(i).blocks.get(0).data.get("videoId"));
            // Each thumbnail is fetched from a /res/ path named after its video ID.
            assertTrue(hasRequest("/res/", "/video/" + videoIds[i] + ".png"));
        }

        // A YouTube row leaves the app with a plain view intent on the watch URL.
        list.getChildAt(0).performClick();
        Intent youtube = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, youtube.getAction());
        assertEquals("https://www.youtube.com/watch?v=a1b2c3d4e5f", youtube.getDataString());

        // A Vimeo row stays in the app and opens VimeoVideoActivity.
        list.getChildAt(1).performClick();
        Intent vimeo = shadowOf(main).getNextStartedActivity();
        assertEquals(VimeoVideoActivity.class.getName(), vimeo.getComponent().getClassName());
        // On Wi-Fi the player chooses the 720p file that the video's config lists.
        setNetwork(ConnectivityManager.TYPE_WIFI);
        VideoView video = play(vimeo);
        assertTrue(hasRequest("/video/76979871/config", ""));
        assertEquals(server.baseUrl() + "/video/76979871/720p.mp4", shadowOf(video).getVideoPath());
    }

    @Test
    public void vimeoPlayerPicksQualityByNetworkAndClosesWithoutKnownOne() throws Exception {
        // On a mobile network the same video plays its 360p file instead.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        VideoView video = play(intent("76979871"));
        assertEquals(server.baseUrl() + "/video/76979871/360p.mp4", shadowOf(video).getVideoPath());

        // The stand-in's config of this video offers only 540p, which no VimeoQuality names.
        final VimeoVideoActivity activity = Robolectric.buildActivity(VimeoVideoActivity.class,
                intent("80000001")).setup().get();
        // Finishing is the only sign the test checks, so the wait ends once the activity gives up.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertTrue(hasRequest("/video/80000001/config", ""));
    }

    /**
     * Builds the launch intent with the Vimeo ID under the "videoId" extra that VimeoVideoActivity
     * reads.
     */
    private static Intent intent(String videoId) {
        return new Intent(RuntimeEnvironment.getApplication(), VimeoVideoActivity.class)
                .putExtra("videoId", videoId);
    }

    /**
     * The video path is set only after the config fetch answers, so play waits for a non-null path
     * before returning the view.
     */
    private static VideoView play(Intent intent) throws Exception {
        VimeoVideoActivity activity =
                Robolectric.buildActivity(VimeoVideoActivity.class, intent).setup().get();
        final VideoView video = (VideoView) activity.findViewById(R.id.video);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(video).getVideoPath() != null;
            }
        });
        return video;
    }

    /**
     * Reports a connected network of the given type (for example ConnectivityManager.TYPE_WIFI) as
     * active, which is what the player's quality choice reads.
     */
    private static void setNetwork(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Counts logged requests starting with the prefix, such as every "/api/feed/video?" call so
     * far.
     */
    private int countRequests(String prefix) {
        int count = 0;
        for (String request : server.requests()) {
            count += request.startsWith(prefix) ? 1 : 0;
        }
        return count;
    }

    /**
     * True if one logged request both starts with the prefix and contains the part. An empty part
     * matches any request with that prefix.
     */
    private boolean hasRequest(String prefix, String part) {
        for (String request : server.requests()) {
            if (request.startsWith(prefix) && request.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Polls the condition for up to 20 seconds of wall time. Each round idles the main looper by
     * 20 ms of its clock, then sleeps 20 real ms so background threads can progress. A condition
     * still false after the deadline fails with "timed out".
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
