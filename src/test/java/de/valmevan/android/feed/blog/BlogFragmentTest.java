/*
 * Checks under Robolectric that tapping the blog button in Main's toolbar loads the blog's address
 * into the web view and logs a tracker hit for the blog screen.
 */
package de.valmevan.android.feed.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.google.android.gms.analytics.Tracker;

import de.valmevan.android.R;
import de.valmevan.android.activities.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubs.StubEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlogFragmentTest {

    @Test
    public void blogItemShowsBlogPageAndTracksIt() {
        StubEnvironment.sync();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.findViewById(R.id.toolbar).findViewById(R.id.blog).performClick();
        // The click posts its work to the main looper, so idling it lets the fragment load before
        // the web view is read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = (WebView) main.findViewById(R.id.webview);
        assertEquals("http://examplecomics.tumblr.com/", shadowOf(webView).getLastLoadedUrl());
        boolean tracked = false;
        // Any tracker log line carrying cd=Blog counts, so other hits logged under the tag do not
        // fail the test.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Tracker.TAG)) {
            tracked |= item.msg.contains("cd=Blog");
        }
        assertTrue(tracked);
    }
}
