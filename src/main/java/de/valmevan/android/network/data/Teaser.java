/*
 * Teaser record keyed by a String id that carries image and action strings.
 */
package de.valmevan.android.network.data;

public class Teaser extends VersionableRecord<String> {
    public String image;
    public String action;
}
