/*
 * Checks Webservice against the BackendServer that StubEnvironment starts. A thumbnail is fetched
 * only once and then served from the cache. While the server is broken, a cached thumbnail is
 * still returned, an uncached one gives null, and sending an e-card returns -1.
 */
package de.valmevan.android.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import de.valmevan.android.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubs.BackendServer;
import stubs.StubEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebserviceTest {

    @Test
    public void thumbnailIsCachedAfterOneDownloadAndFailuresGiveNothing() {
        BackendServer server = StubEnvironment.start();
        Webservice webservice = App.getApp().getWebservice();
        assertNotNull(webservice.getOrDownloadThumbnail(21));
        assertNotNull(webservice.getOrDownloadThumbnail(21));
        // Counting the exact request path proves that the second call for thumbnail 21 made no
        // request.
        assertEquals(1, Collections.frequency(server.requests(), "/api/thumbnail?cartoonId=21"));
        server.setBroken(true);
        try {
            assertNotNull(webservice.getOrDownloadThumbnail(21));
            assertNull(webservice.getOrDownloadThumbnail(22));
            assertEquals(-1, webservice.sendEcard("2010-02-01", "anna@example.org", "ben@example.org", "Hallo"));
        } finally {
            server.setBroken(false);
        }
    }
}
