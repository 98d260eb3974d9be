/*
 * A teaser that, when tapped, records an analytics event under the TEASER label and posts
 * NewestCartoonSelected on the event bus. The constructor injects EventBus and Analytics outside
 * the layout preview, inflates new_cartoon_teaser and installs the click listener on the whole
 * view.
 */
package de.valmevan.android.teaser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;
import de.valmevan.android.App;
import de.valmevan.android.R;
import de.valmevan.android.analytics.Analytics;
import de.valmevan.android.communication.Bus;

import javax.inject.Inject;

public class NewCartoonTeaserView extends RelativeLayout {

    /**
     * The label sent to trackTeaser on each click.
     */
    private static final String TEASER = "neuester Cartoon";

    @Inject
    EventBus eventBus;
    @Inject
    Analytics analytics;

    public NewCartoonTeaserView(final Context context) {
        this( context, null );
    }

    public NewCartoonTeaserView(final Context context, final AttributeSet attrs) {
        this( context, attrs, 0 );
    }

    public NewCartoonTeaserView(final Context context, final AttributeSet attrs, final int defStyle) {
        super( context, attrs, defStyle );

        // Injection happens before inflation; in the layout preview it is skipped and both fields
        // stay null.
        if ( !isInEditMode() ) {
            App.getComponent().inject( this );
        }

        inflate( getContext(), R.layout.new_cartoon_teaser, this );

        setOnClickListener( new JumpToNewestCartoonClickListener() );
    }

    /**
     * Non-static inner class so it can reach the outer view's injected fields.
     */
    private class JumpToNewestCartoonClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Tracking is recorded before the event is posted.
            analytics.trackTeaser( TEASER );
            eventBus.post( new Bus.NewestCartoonSelected() );
        }
    }
}
