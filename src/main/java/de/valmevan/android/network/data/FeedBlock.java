/*
 * One block of a feed item: its type and a map of string data, which is empty by default.
 */
package de.valmevan.android.network.data;

import java.util.Collections;
import java.util.Map;

public class FeedBlock {
    public FeedBlockType type;
    public Map<String, String> data = Collections.emptyMap();
}
