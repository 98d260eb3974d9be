/*
 * Tests the Kickstarter teaser. While the backend reports an active model, Main shows the
 * Kickstarter teaser in place of the regular teasers, and KickstarterActivity sends the user to
 * the project page. A failed reload keeps the last model. A model turned inactive closes
 * KickstarterActivity. A second test checks how the stored model JSON becomes a teaser image URL
 * for the screen density.
 */
package de.valmevan.android.kickstarter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.squareup.okhttp.OkHttpClient;

import de.valmevan.android.App;
import de.valmevan.android.R;
import de.valmevan.android.activities.Main;
import de.valmevan.android.config.AppProperties;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.BackendServer;
import stubs.StubEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KickstarterTest {

    /**
     * BackendServer.get() returns shared state, so each test is followed by resetting it to
     * working and inactive.
     */
    @After
    public void serveInactiveModel() {
        BackendServer.get().setBroken(false);
        BackendServer.get().setKickstarterActive(false);
    }

    @Test
    public void activeModelShowsTeaserWhichOpensKickstarterUntilInactive() {
        StubEnvironment.sync();
        // The model must be active before Main is built, so the first load already sees it.
        BackendServer.get().setKickstarterActive(true);
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        View teaser = main.findViewById(R.id.kickstarter_teaser_view);
        View regularTeasers = main.findViewById(R.id.regular_teasers);
        // The teaser appears only after the asynchronous model load, so the test polls rather than
        // asserting at once.
        await(() -> teaser.getVisibility() == View.VISIBLE && regularTeasers.getVisibility() == View.GONE);

        teaser.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(KickstarterActivity.class.getName(), intent.getComponent().getClassName());
        KickstarterActivity kickstarter = Robolectric.buildActivity(KickstarterActivity.class, intent).setup().get();
        kickstarter.findViewById(R.id.kickstarter_support).performClick();
        Intent browser = shadowOf(kickstarter).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.kickstarter.com/projects/examplecomics/cartoon-book", browser.getDataString());
        assertFalse(kickstarter.isFinishing());

        // an error answer leaves the model as it was
        KickstarterUtil kickstarterUtil = StubEnvironment.provided("kickstarterUtilProvider");
        // The OkHttp dispatcher's running-call count reaching zero marks the reload's request as
        // done.
        OkHttpClient client = App.getComponent().okHttpClient();
        BackendServer.get().setBroken(true);
        kickstarterUtil.load();
        await(() -> client.getDispatcher().getRunningCallCount() == 0);
        // Callbacks posted by the failed load run here, before the model is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(kickstarterUtil.isTeaserActive());
        assertFalse(kickstarter.isFinishing());

        BackendServer.get().setBroken(false);
        BackendServer.get().setKickstarterActive(false);
        // Reloading an inactive model must make the open KickstarterActivity finish itself.
        kickstarterUtil.load();
        await(kickstarter::isFinishing);
    }

    /**
     * On xhdpi an active model's teaser.png becomes teaser_2x.png. An inactive model or JSON that
     * cannot be parsed gives null.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void realTeaserUrlFollowsScreenQualityWhileActive() {
        AppProperties properties = StubEnvironment.provided("appPropertiesProvider");
        KickstarterUtil kickstarterUtil = StubEnvironment.provided("kickstarterUtilProvider");
        assertNull(kickstarterUtil.getRealTeaserUrl());
        properties.setKickstarterModelJson("{\"image\":\"http://h/k/teaser.png\",\"teaserActive\":true}");
        assertEquals("http://h/k/teaser_2x.png", kickstarterUtil.getRealTeaserUrl());
        properties.setKickstarterModelJson("{\"image\":\"http://h/k/teaser.png\",\"teaserActive\":false}");
        assertNull(kickstarterUtil.getRealTeaserUrl());
        properties.setKickstarterModelJson("not a model");
        assertNull(kickstarterUtil.getRealTeaserUrl());
    }

    /**
     * Checks the deadline before each round, so a condition that is already true returns at once.
     * Each round idles the main looper 50 ms and sleeps 20 real ms. An interrupt is turned into an
     * AssertionError.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
