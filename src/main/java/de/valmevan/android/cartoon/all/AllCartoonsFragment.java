/*
 * Thumbnail fragment whose only addition is injecting itself through the app-wide component.
 */
package de.valmevan.android.cartoon.all;

import de.valmevan.android.App;
import de.valmevan.android.cartoon.AbstractThumbnailFragment;

public class AllCartoonsFragment extends AbstractThumbnailFragment {

    @Override
    protected void injectMyself() {
        App.getComponent().inject(this);
    }
}
