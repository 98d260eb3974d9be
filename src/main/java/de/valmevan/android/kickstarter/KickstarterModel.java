/*
 * Holds the teaser settings read from AppProperties; only animation is marked as possibly null.
 */
package de.valmevan.android.kickstarter;

import android.support.annotation.Nullable;

import de.valmevan.android.network.data.AnimInfo;

public class KickstarterModel {
    public String image;
    public String kickstarterUrl;
    public boolean teaserActive;
    @Nullable public AnimInfo animation;
}
