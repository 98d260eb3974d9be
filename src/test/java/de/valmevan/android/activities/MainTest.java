/*
 * Tests Main's cartoon pager and its toolbar. openMain syncs and starts Main, then waits until the
 * pager holds six cartoons. waitFor is the polling helper that both tests use. image finds a page
 * by its background colour, because the pager's child views are not indexed by adapter position.
 * One test pages through cartoons and checks the loaded images and the server requests. The other
 * checks that the toolbar items open and close their overlays.
 */
package de.valmevan.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import de.valmevan.android.R;
import de.valmevan.android.about.AboutActivity;
import de.valmevan.android.cartoon.CartoonPagerAdapter;
import de.valmevan.android.cartoon.ThumbnailPagerFragment;
import de.valmevan.android.communication.Bus;
import de.valmevan.android.feed.blog.BlogFragment;
import de.valmevan.android.feed.video.VideoFeedFragment;
import de.valmevan.android.network.data.Cartoon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubs.BackendServer;
import stubs.StubEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private Main main;
    private ViewPager pager;

    @Before
    public void startMain() throws Exception {
        main = openMain();
        pager = (ViewPager) main.findViewById(R.id.pager);
    }

    /** Syncs from the stand-in and starts Main, once its stream shows all six cartoons. */
    public static Main openMain() throws Exception {
        StubEnvironment.sync();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter().getCount() == 6);
        return main;
    }

    /** Runs the main looper until the condition holds, failing after about six seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 300 rounds of 20 ms take about six seconds. The final call is asserted, so a condition
        // that becomes true in the last round still passes.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    /** The image of the page in the cartoon's background colour, or null. */
    private ImageView image(Cartoon cartoon) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Matching by colour needs each shown cartoon to have its own bgColor, since the first
            // match found is returned.
            if (((ColorDrawable) page.getBackground()).getColor() == Color.parseColor("#" + cartoon.bgColor)) {
                return (ImageView) page.findViewById(R.id.image);
            }
        }
        return null;
    }

    @Test
    public void opensOnNewestAndSwipesThroughCartoonsWithColourAndImage() throws Exception {
        CartoonPagerAdapter adapter = (CartoonPagerAdapter) pager.getAdapter();
        // Main opens on position 5, the last, which holds cartoon id 6, the newest.
        assertEquals(5, pager.getCurrentItem());
        assertEquals(Long.valueOf(6), adapter.getCartoon(5).id);
        // Positions 5, 2 and 0 visit the end, the middle and the start; passing false skips the
        // scroll animation.
        for (int position : new int[]{5, 2, 0}) {
            pager.setCurrentItem(position, false);
            Cartoon cartoon = adapter.getCartoon(position);
            // Glide cross-fades from the placeholder to the loaded bitmap
            waitFor(() -> image(cartoon) != null && image(cartoon).getDrawable() instanceof TransitionDrawable
                    && ((TransitionDrawable) image(cartoon).getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable);
            // The cartoon's path followed by "." must appear in the request log, which shows that
            // this cartoon's image was fetched.
            assertTrue(BackendServer.get().requests().toString().contains("/" + cartoon.cartoon + "."));
        }
    }

    private Fragment overlay() {
        // Idling first lets pending fragment transactions commit before the overlay is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.overlay);
    }

    @Test
    public void toolbarOpensAndClosesEachOverlay() throws Exception {
        // items and overlays pair by index, so both arrays must stay in the same order.
        int[] items = {R.id.cartoons, R.id.video, R.id.blog};
        Class<?>[] overlays = {ThumbnailPagerFragment.class, VideoFeedFragment.class, BlogFragment.class};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            assertEquals(overlays[i], overlay().getClass());
        }
        // While the blog overlay is open, its background view is visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.blog_background).getVisibility());
        // the selected item again dismisses its overlay
        main.findViewById(R.id.blog).performClick();
        assertNull(overlay());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.blog_background).getVisibility());

        // a cartoon picked in an overlay closes it and shows in the stream
        main.findViewById(R.id.video).performClick();
        assertEquals(VideoFeedFragment.class, overlay().getClass());
        // Posting CartoonSelected on Main's bus acts as a pick inside the open overlay.
        main.eventBus.post(new Bus.CartoonSelected(((CartoonPagerAdapter) pager.getAdapter()).getCartoon(1)));
        assertNull(overlay());
        // The pager jumps to the picked cartoon's position, 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.video_background).getVisibility());

        main.findViewById(R.id.about).performClick();
        // About opens no overlay; it starts AboutActivity instead.
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
