/*
 * Loads all cartoons as a Cursor on a background thread, ordered by date in the direction fixed at
 * construction. The constructor injects itself through the app component, and the lazy wrapper
 * only resolves the DAO when loadInBackground first calls get().
 */
package de.valmevan.android.cartoon;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

import dagger.Lazy;

import de.valmevan.android.App;
import de.valmevan.android.database.CartoonDao;

import javax.inject.Inject;

public class CartoonCursorLoader extends AsyncTaskLoader<Cursor> {

    @Inject
    Lazy<CartoonDao> cartoonDao;

    private final boolean dateAscending;

    public CartoonCursorLoader(Context context, boolean dateAscending) {
        super(context);
        this.dateAscending = dateAscending;
        App.getComponent().inject(this);
    }

    @Override
    public Cursor loadInBackground() {
        return cartoonDao.get().queryAll(dateAscending);
    }

}
