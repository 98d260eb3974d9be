/*
 * Fills in two hooks of AbstractThumbnailFragment: injectMyself injects this fragment through the
 * app component, and onCreateLoader returns a FavoritesCursorLoader for the current context with
 * false as its flag.
 */
package de.valmevan.android.cartoon.favorite;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.Loader;

import de.valmevan.android.App;
import de.valmevan.android.cartoon.AbstractThumbnailFragment;

public class FavoritesFragment extends AbstractThumbnailFragment {

    @Override
    protected void injectMyself() {
        App.getComponent().inject(this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new FavoritesCursorLoader(getContext(), false);
    }
}
