/*
 * Response wrapper whose items list holds FeedItem records and is empty by default.
 */
package de.valmevan.android.network.data;

public class FeedResponse extends VersionableResponse<FeedItem> {}
