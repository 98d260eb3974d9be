/*
 * A named resource group together with its quality variants, which default to an empty list.
 */
package de.valmevan.android.network.data;

import java.util.Collections;
import java.util.List;

public class ResourceBucket {
    public String name;
    public List<ResourceVariant> variants = Collections.emptyList();
}
