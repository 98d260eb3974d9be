/*
 * Resource settings: a base URL for resource links, the list of buckets, and a version number.
 */
package de.valmevan.android.network.data;

import java.util.Collections;
import java.util.List;

public class ResourceConfig {
    public String baseUrl;
    public List<ResourceBucket> buckets = Collections.emptyList();
    public long version;
}
