/*
 * Fetches a Vimeo mp4 URL in the background and picks the quality preference from the connection
 * type.
 */
package de.valmevan.android.feed.video;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import de.valmevan.android.network.ConnectivityUtil;

public class VimeoVideoUrlLoader extends AsyncTaskLoader<String> {
    /**
     * On Wi-Fi, 720p is tried first, then 1080p, 360p and 270p; the first quality present in the
     * config wins.
     */
    private static final VideoUtil.VimeoQuality[] QUALITY_ORDER_WIFI = new VideoUtil.VimeoQuality[]{
            VideoUtil.VimeoQuality.HD, VideoUtil.VimeoQuality.FULL, VideoUtil.VimeoQuality.SD,
            VideoUtil.VimeoQuality.MOBILE};
    /**
     * Off Wi-Fi, smaller files come first: 360p, then 270p, with the HD sizes only as a fallback.
     */
    private static final VideoUtil.VimeoQuality[] QUALITY_ORDER_MOBILE =
            new VideoUtil.VimeoQuality[]{VideoUtil.VimeoQuality.SD, VideoUtil.VimeoQuality.MOBILE,
                    VideoUtil.VimeoQuality.HD, VideoUtil.VimeoQuality.FULL};
    private final String videoId;

    public VimeoVideoUrlLoader(Context context, String videoId) {
        super(context);
        this.videoId = videoId;
    }

    @Override
    public String loadInBackground() {
        boolean connectedToWifi = ConnectivityUtil.isConnectedToWifi(getContext());
        VideoUtil.VimeoQuality[] qualityOrder = connectedToWifi ? QUALITY_ORDER_WIFI :
                QUALITY_ORDER_MOBILE;
        // Blocks on the network and returns null when the request fails or no quality matches.
        return VideoUtil.loadVimeoVideoUrl(videoId, qualityOrder);
    }
}
