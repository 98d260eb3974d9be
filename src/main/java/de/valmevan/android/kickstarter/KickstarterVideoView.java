/*
 * A layout holding a VideoView and a play overlay that switches between a looping preview clip and
 * the full clip. Its state is kept in three fields: preview or full, position, and playing. They
 * go into a Bundle for saved instance state, are captured in onPause, and are reapplied in
 * onResume. The host must call these onResume and onPause methods itself. Tapping the preview
 * starts the full clip; tapping the full clip toggles pause. When the full clip ends, the view
 * returns to the looping preview.
 */
package de.valmevan.android.kickstarter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.RawRes;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import de.valmevan.android.R;
import de.valmevan.android.views.Video720pRelativeLayout;

public class KickstarterVideoView extends Video720pRelativeLayout implements MediaPlayer.OnCompletionListener {

    private static final String KEY_INSTANCE_STATE = "instanceState";
    private static final String KEY_IS_VIDEO_PREVIEW = "isVideoPreview";
    private static final String KEY_VIDEO_POSITION = "videoPosition";
    private static final String KEY_VIDEO_PLAYING = "videoPlaying";

    /**
     * Defaults mean the first onResume plays the preview from 0 ms.
     */
    private boolean isVideoPreview = true;
    private int videoPosition = 0;
    private boolean videoPlaying = true;

    private VideoView video;
    private View videoPlay;

    public KickstarterVideoView(Context context) {
        super(context);
    }

    public KickstarterVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KickstarterVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        video = (VideoView) findViewById(R.id.video);
        videoPlay = findViewById(R.id.video_play);

        // Returns true so every touch is consumed, but acts only on ACTION_UP, so one tap gives
        // one onClickVideo call.
        video.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP){
                    onClickVideo();
                }
                return true;
            }
        });

        video.requestFocus();
        video.setOnCompletionListener(this);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The parent's state is nested under its own key so onRestoreInstanceState can unwrap it.
        bundle.putParcelable(KEY_INSTANCE_STATE, super.onSaveInstanceState());
        bundle.putBoolean(KEY_IS_VIDEO_PREVIEW, isVideoPreview);
        bundle.putInt(KEY_VIDEO_POSITION, videoPosition);
        bundle.putBoolean(KEY_VIDEO_PLAYING, videoPlaying);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Any state that is not a Bundle goes to super unchanged, and the fields keep their
        // current values.
        if(state instanceof Bundle){
            Bundle bundle = (Bundle) state;
            isVideoPreview = bundle.getBoolean(KEY_IS_VIDEO_PREVIEW, true);
            videoPosition = bundle.getInt(KEY_VIDEO_POSITION, 0);
            videoPlaying = bundle.getBoolean(KEY_VIDEO_PLAYING, true);
            state = bundle.getParcelable(KEY_INSTANCE_STATE);
        }
        super.onRestoreInstanceState(state);
    }

    public void onResume() {
        if (isVideoPreview) {
            initVideoPreview();
        }
        else {
            initVideoFull();
        }
        // Seeks after the URI is set, so a saved position such as 12000 ms resumes that far into
        // the chosen clip.
        video.seekTo(videoPosition);
        if (videoPlaying) {
            video.start();
        }
        // In preview the overlay always shows; in the full clip it shows only while paused.
        if(isVideoPreview){
            videoPlay.setVisibility(VISIBLE);
        }
        else {
            videoPlay.setVisibility(videoPlaying ? GONE : VISIBLE);
        }
    }

    public void onPause() {
        // Captured here so the next onResume can continue from the same point and playing state.
        videoPlaying = video.isPlaying();
        videoPosition = video.getCurrentPosition();
    }

    private void onClickVideo() {
        if (isVideoPreview) {
            // A new URI is set without a seek, so the full clip plays from its start.
            initVideoFull();
            video.start();
        }
        else {
            if(video.isPlaying()) {
                video.pause();
                videoPlay.setVisibility(VISIBLE);
            }
            else{
                video.start();
                videoPlay.setVisibility(GONE);
            }
        }

    }

    private void initVideoPreview() {
        isVideoPreview = true;
        videoPlay.setVisibility(VISIBLE);
        video.setVideoURI(getVideoUri(R.raw.kickstarter_preview));
    }

    private void initVideoFull(){
        isVideoPreview = false;
        videoPlay.setVisibility(GONE);
        video.setVideoURI(getVideoUri(R.raw.kickstarter));
    }

    private Uri getVideoUri(@RawRes int videoResId) {
        return Uri.parse("android.resource://" + getContext().getPackageName() + "/" + videoResId);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The preview loops by seeking to 0 and playing again.
        if(isVideoPreview){
            video.seekTo(0);
            video.start();
        }
        else{
            // After the full clip ends, the preview is loaded and played, and the overlay is shown
            // again.
            initVideoPreview();
            video.start();
        }
    }
}
