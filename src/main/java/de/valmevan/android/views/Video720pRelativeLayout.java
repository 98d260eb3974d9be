/*
 * Forces the layout's height to width × 720 / 1280, whatever height the parent offered.
 * RelativeLayout then lays out the children inside that box with the width spec unchanged.
 */
package de.valmevan.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that keeps the 16:9 shape of a 720p video: its height follows its width.
 */
public class Video720pRelativeLayout extends RelativeLayout {

    private static final int VIDEO_WIDTH = 1280;
    private static final int VIDEO_HEIGHT = 720;

    public Video720pRelativeLayout(Context context) {
        super(context);
    }

    public Video720pRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Video720pRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Multiplying before dividing keeps integer precision. Example: a width of 1080 gives
        // 777600 / 1280 = 607.5, truncated to 607.
        int height = width * VIDEO_HEIGHT / VIDEO_WIDTH;
        // An EXACTLY spec makes the parent's height spec irrelevant to the result.
        super.onMeasure(widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
