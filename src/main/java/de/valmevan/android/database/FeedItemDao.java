/*
 * Stores feed items in a Long-keyed map under feed-items.json and lists one feed's items that are
 * not deleted, newest first.
 */
package de.valmevan.android.database;

import com.google.gson.reflect.TypeToken;

import de.valmevan.android.network.data.FeedItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FeedItemDao extends AbstractDao<Long, FeedItem> {

	private static final String FILE_FEED_ITEMS = "feed-items.json";

	@Inject
	public FeedItemDao() {
		super(FILE_FEED_ITEMS);
	}

	public List<FeedItem> getFeedDesc(String feed) {
		List<FeedItem> items = new ArrayList<>();
		// Loading runs before the lock is taken, and the scan then iterates the inherited map
		// while holding this instance's monitor.
		ensureLoaded();
		synchronized (this) {
			//noinspection ConstantConditions
			for(FeedItem fi : data.values()) {
				// Items flagged deleted are skipped, and the feed id must match exactly.
				if(!fi.deleted && fi.feedId.equals(feed)) {
					items.add(fi);
				}
			}
		}
		Collections.sort(items, new FeedItemDateDesc());
		return items;
	}

	@Override
	protected Type getStoredDataType() {
		return new TypeToken<Map<Long, FeedItem>>(){}.getType();
	}

	private static class FeedItemDateDesc implements Comparator<FeedItem> {
		@Override
		public int compare(FeedItem lhs, FeedItem rhs) {
			// Subtracting in reverse sorts newest first. With lhs.date 100 and rhs.date 200,
			// signum(100) is 1, so lhs goes after rhs.
			return Long.signum(rhs.date - lhs.date);
		}
	}
}
