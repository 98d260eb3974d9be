/*
 * A container whose constructor clears its children and adds one teaser view, at present the
 * DownloadAllTeaserView. showTeaserThatMakesSense is the single place that chooses the teaser, and
 * each show method only adds a child.
 */
package de.valmevan.android.teaser;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Container that shows a single teaser; currently always the "Download All Cartoons" teaser.
 */
public class TeaserView extends RelativeLayout {

    public TeaserView(final Context context) {
        this( context, null );
    }

    public TeaserView(final Context context, final AttributeSet attrs) {
        this( context, attrs, 0 );
    }

    public TeaserView(final Context context, final AttributeSet attrs, final int defStyle) {
        super( context, attrs, defStyle );

        showTeaserThatMakesSense();
    }

    private void showTeaserThatMakesSense() {
        // Clearing first means a later call replaces the teaser instead of stacking a second one.
        removeAllViews();

        showDownloadAllTeaser();
    }

    /**
     * Adds a child without removing others; callers rely on removeAllViews beforehand.
     */
    private void showNewCartoonTeaser() {
        addView( new NewCartoonTeaserView( getContext() ) );
    }

    private void showBackendTeaser() {
        addView( new BackendTeaserView( getContext() ) );
    }

    private void showDownloadAllTeaser() {
        addView( new DownloadAllTeaserView( getContext() ) );
    }
}
