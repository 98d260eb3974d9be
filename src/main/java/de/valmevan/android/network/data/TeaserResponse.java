/*
 * Response wrapper whose items list holds Teaser records and is empty by default.
 */
package de.valmevan.android.network.data;

public class TeaserResponse extends VersionableResponse<Teaser> {
}
