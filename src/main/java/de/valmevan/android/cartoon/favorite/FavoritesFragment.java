package de.valmevan.android.cartoon.favorite;

import de.valmevan.android.App;
import de.valmevan.android.cartoon.AbstractThumbnailFragment;

// SKELETON: to be written (issue 5)
public class FavoritesFragment extends AbstractThumbnailFragment {

    @Override
    protected void injectMyself() {
        App.getComponent().inject(this);
    }
}
