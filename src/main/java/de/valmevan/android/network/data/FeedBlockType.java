/*
 * Lists the feed block kinds, each with the data keys it may carry; for example, video carries
 * imageUrl, videoHoster and videoId.
 */
package de.valmevan.android.network.data;

public enum FeedBlockType {
    text("text"),
    image("imageUrl", "link"),
    video("imageUrl", "videoHoster", "videoId");

    final String[] possibleKeys;

    FeedBlockType(String... possibleKeys) {
        this.possibleKeys = possibleKeys;
    }
}
