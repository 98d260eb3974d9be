/*
 * Loads the favorites cursor off the main thread. The date sort direction is fixed when the loader
 * is built. The DAO is injected as a Lazy, so it is obtained only on the first loadInBackground.
 */
package de.valmevan.android.cartoon.favorite;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

import dagger.Lazy;

import de.valmevan.android.App;
import de.valmevan.android.database.CartoonDao;

import javax.inject.Inject;

public class FavoritesCursorLoader extends AsyncTaskLoader<Cursor> {
    private final boolean dateAscending;
    @Inject
    Lazy<CartoonDao> cartoonDao;

    public FavoritesCursorLoader(Context context, boolean dateAscending) {
        super(context);
        this.dateAscending = dateAscending;
        // Injection runs in the constructor, so cartoonDao is set before any background load can
        // start.
        App.getComponent().inject(this);
    }

    @Override
    public Cursor loadInBackground() {
        return cartoonDao.get().queryFavorites(dateAscending);
    }
}
