/*
 * Feed entry with a feed id, from, title, subtitle, date and an ordered list of blocks, which
 * defaults to an empty list.
 */
package de.valmevan.android.network.data;

import java.util.Collections;
import java.util.List;

public class FeedItem extends VersionableRecord<Long> {

    public String feedId;

    public String from;

    public String title;

    public String subtitle;

    public long date;

    public List<FeedBlock> blocks = Collections.emptyList();
}
