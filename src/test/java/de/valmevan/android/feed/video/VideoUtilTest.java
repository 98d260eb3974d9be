/*
 * Unit tests for VideoUtil: choosing a Vimeo file URL from a config JSON by a preference order of
 * qualities, building watch links per hoster, and playVideo doing nothing without a hoster.
 */
package de.valmevan.android.feed.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import de.valmevan.android.feed.video.VideoUtil.VimeoQuality;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoUtilTest {

    /**
     * The config lists two progressive files, 1080p and 360p, under request.files.progressive.
     */
    private static final String CONFIG = "{\"request\":{\"files\":{\"progressive\":["
            + "{\"quality\":\"1080p\",\"url\":\"http://v/1080.mp4\"},"
            + "{\"quality\":\"360p\",\"url\":\"http://v/360.mp4\"}]}}}";

    @Test
    public void qualityOrderPicksFirstQualityTheConfigHas() {
        VimeoQuality[] order = {VimeoQuality.HD, VimeoQuality.SD, VimeoQuality.FULL};
        // HD is not in the config, so the next choice, SD, matches the 360p entry. FULL is never
        // reached.
        assertEquals("http://v/360.mp4", VideoUtil.parseVimeoVideoUrlFromConfig(CONFIG, order));
        // MOBILE is absent, and FULL matches the 1080p entry.
        assertEquals("http://v/1080.mp4", VideoUtil.parseVimeoVideoUrlFromConfig(CONFIG,
                new VimeoQuality[]{VimeoQuality.MOBILE, VimeoQuality.FULL}));
        // When no quality in the order is present, or the order is empty, the result is null.
        assertNull(VideoUtil.parseVimeoVideoUrlFromConfig(CONFIG, new VimeoQuality[]{VimeoQuality.HD}));
        assertNull(VideoUtil.parseVimeoVideoUrlFromConfig(CONFIG, new VimeoQuality[0]));
        // A config without files, or text that is not JSON at all, also gives null rather than an
        // exception.
        assertNull(VideoUtil.parseVimeoVideoUrlFromConfig("{\"request\":{}}", order));
        assertNull(VideoUtil.parseVimeoVideoUrlFromConfig("<html>", order));
    }

    @Test
    public void buildsLinkPerHoster() {
        assertEquals("https://www.youtube.com/watch?v=a1b2", VideoUtil.buildVideoLink("youtube", "a1b2"));
        assertEquals("http://vimeo.com/76979871", VideoUtil.buildVideoLink("vimeo", "76979871"));
        // The ID is percent-encoded, so a space becomes %20 and & and = cannot add query
        // parameters.
        assertEquals("https://www.youtube.com/watch?v=a%20b%26c%3Dd",
                VideoUtil.buildVideoLink("youtube", "a b&c=d"));
        // An unknown hoster, or a null hoster or ID, yields no link.
        assertNull(VideoUtil.buildVideoLink("dailymotion", "x1"));
        assertNull(VideoUtil.buildVideoLink(null, "x1"));
        assertNull(VideoUtil.buildVideoLink("youtube", null));

        // an item without hoster opens nothing
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoUtil.playVideo(activity, null, "x1");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
