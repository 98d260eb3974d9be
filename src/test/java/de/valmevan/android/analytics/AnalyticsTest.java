/*
 * Checks that Analytics hits reach the tracker log while analytics is on, and that they stop once
 * the About screen's analytics view has been clicked and the activity paused and resumed.
 */
package de.valmevan.android.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.analytics.Tracker;

import de.valmevan.android.R;
import de.valmevan.android.about.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import stubs.StubEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void hitsReachTheTrackerOnlyWhileEnabled() {
        // Setting up AboutActivity already sends one screen hit, so one trackTeaser call gives two
        // log lines: the screen name first, then the teaser label.
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        Analytics analytics = StubEnvironment.provided("analyticsProvider");
        analytics.trackTeaser("download-all");
        assertEquals(2, ShadowLog.getLogsForTag(Tracker.TAG).size());
        assertTrue(ShadowLog.getLogsForTag(Tracker.TAG).get(0).msg.contains("cd=" + AboutActivity.SCREEN_NAME));
        assertTrue(ShadowLog.getLogsForTag(Tracker.TAG).get(1).msg.contains("el=download-all"));

        about.get().findViewById(R.id.analytics).performClick();
        // The count at the end stays at 2: after the click, neither the resume nor the next teaser
        // call logs anything new.
        about.pause().resume();
        analytics.trackTeaser("download-all");
        assertEquals(2, ShadowLog.getLogsForTag(Tracker.TAG).size());
    }
}
