/*
 * One quality level, such as "2x", together with the file types available at that level.
 */
package de.valmevan.android.network.data;

import java.util.Collections;
import java.util.List;

public class ResourceVariant {
    public String quality;
    public List<String> types = Collections.emptyList();
}
