/*
 * Generic response with a list of records that starts as an empty list, not null.
 */
package de.valmevan.android.network.data;

import java.util.Collections;
import java.util.List;

public class VersionableResponse<Record> {
    public List<Record> items = Collections.emptyList();
}
