/*
 * Checks that FeedItemDao.getFeedDesc returns only the requested feed's items that are not
 * deleted, ordered by date with the newest first, even when the dates lie hundreds of days apart.
 */
package de.valmevan.android.database;

import static org.junit.Assert.assertEquals;

import de.valmevan.android.network.data.FeedItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StubEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedItemDaoTest {

    /**
     * One day in milliseconds, used to spread the item dates.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void feedDescHoldsTheFeedsLiveItemsNewestFirstAcrossMonths() {
        FeedItemDao dao = StubEnvironment.provided("feedItemDaoProvider");
        long now = 1500000000000L;
        // Item 14 is the newest but deleted, and item 15 belongs to another feed; both must be
        // left out.
        dao.insertOrReplace(Arrays.asList(item(11, "video", now - 400 * DAY, false),
                item(12, "video", now, false), item(13, "video", now - 30 * DAY, false),
                item(14, "video", now + DAY, true), item(15, "tumblr", now + DAY, false)));
        List<Long> ids = new ArrayList<>();
        for (FeedItem item : dao.getFeedDesc("video")) {
            ids.add(item.id);
        }
        // 12 is dated now, 13 thirty days back and 11 four hundred days back, so date order gives
        // 12, 13, 11.
        assertEquals(Arrays.asList(12L, 13L, 11L), ids);
    }

    private static FeedItem item(long id, String feedId, long date, boolean deleted) {
        FeedItem item = new FeedItem();
        item.id = id;
        item.feedId = feedId;
        item.date = date;
        item.deleted = deleted;
        return item;
    }
}
