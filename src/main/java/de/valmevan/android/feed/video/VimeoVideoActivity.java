/*
 * Plays one Vimeo video full screen from the id passed in its start Intent. onResume either
 * resumes a prepared video at the saved position or starts a loader whose VimeoVideoUrlLoader
 * fetches the mp4 URL off the main thread. onLoadFinished then binds that URL to the VideoView
 * with a MediaController and this activity as listener. onPrepared sets the prepared flag and
 * hides the progress view, and onPause stores the playback position. The activity finishes when
 * playback completes or no URL is found.
 */
package de.valmevan.android.feed.video;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import de.valmevan.android.App;
import de.valmevan.android.R;
import de.valmevan.android.analytics.Analytics;
import de.valmevan.android.util.Logger;

import javax.inject.Inject;

public class VimeoVideoActivity extends AppCompatActivity implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener,
        LoaderManager.LoaderCallbacks<String> {
    private static final Logger LOGGER = Logger.get(VimeoVideoActivity.class);
    private static final String KEY_VIDEO_ID = "videoId";
    private static final int LOADER_VIMEO_URL = 1;
    @Inject
    Analytics analytics;

    VideoView video;

    /**
     * Set once in onPrepared and never cleared, it decides whether onResume seeks and resumes or
     * loads the URL.
     */
    boolean prepared;
    int videoPosition;

    public static void start(Activity context, String videoId) {
        Intent intent = new Intent(context, VimeoVideoActivity.class);
        intent.putExtra(KEY_VIDEO_ID, videoId);
        context.startActivity(intent);
    }

    private String getVideoId() {
        return getIntent().getStringExtra(KEY_VIDEO_ID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vimeo_video);
        // Injection happens here so that analytics is set before onResume uses it.
        App.getComponent().inject(this);
        video = (VideoView) findViewById(R.id.video);
    }

    @Override
    protected void onResume() {
        super.onResume();
        analytics.trackPageView("Vimeo Video " + getVideoId());
        updateProgress();
        if (prepared) {
            video.seekTo(videoPosition);
            video.start();
        } else {
            // VimeoVideoUrlLoader does not start loading by itself, so forceLoad is what runs
            // loadInBackground. initLoader reuses an existing loader with the same id.
            getSupportLoaderManager().initLoader(LOADER_VIMEO_URL, null, this).forceLoad();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        video.pause();
        // Saved in milliseconds after pausing, for the seekTo in onResume.
        videoPosition = video.getCurrentPosition();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        LOGGER.v("video completed");
        finish();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LOGGER.v("video error, what=%s, extra=%s", what, extra);
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        LOGGER.v("video prepared");
        prepared = true;
        updateProgress();
    }

    private void updateProgress() {
        findViewById(R.id.progress).setVisibility(prepared ? View.GONE : View.VISIBLE);
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        return id == LOADER_VIMEO_URL ? new VimeoVideoUrlLoader(this, getVideoId()) : null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String videoUrl) {
        // Null or empty means the fetch failed or none of the listed qualities was in the config,
        // so there is nothing to play.
        if (TextUtils.isEmpty(videoUrl)) {
            finish();
        } else {
            MediaController mediaController = new MediaController(this);
            video.setMediaController(mediaController);
            video.setVideoPath(videoUrl);
            video.requestFocus();
            video.setOnCompletionListener(this);
            video.setOnErrorListener(this);
            video.setOnPreparedListener(this);
            video.start();
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }
}
