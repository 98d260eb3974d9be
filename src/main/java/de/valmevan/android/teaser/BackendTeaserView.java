/*
 * An empty RelativeLayout whose three constructors chain down to the superclass one, with a null
 * attribute set and style 0 as defaults.
 */
package de.valmevan.android.teaser;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BackendTeaserView extends RelativeLayout {

    public BackendTeaserView(final Context context) {
        this( context, null );
    }

    public BackendTeaserView(final Context context, final AttributeSet attrs) {
        this( context, attrs, 0 );
    }

    public BackendTeaserView(final Context context, final AttributeSet attrs, final int defStyle) {
        super( context, attrs, defStyle );
    }
}
