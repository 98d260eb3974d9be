/*
 * Loads every cartoon as a list of Cartoon objects on a background thread, sorted by date in the
 * direction given at construction. Injection happens in the constructor through the app component,
 * and the lazily held DAO is only resolved when loadInBackground calls get().
 */
package de.valmevan.android.cartoon;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import dagger.Lazy;

import de.valmevan.android.App;
import de.valmevan.android.database.CartoonDao;
import de.valmevan.android.network.data.Cartoon;

import java.util.List;

import javax.inject.Inject;

public class CartoonLoader extends AsyncTaskLoader<List<Cartoon>> {

    @Inject
    Lazy<CartoonDao> cartoonDao;

    private final boolean dateAscending;

    public CartoonLoader(Context context, boolean dateAscending) {
        super(context);
        this.dateAscending = dateAscending;
        App.getComponent().inject(this);
    }

    @Override
    public List<Cartoon> loadInBackground() {
        return cartoonDao.get().getAll(dateAscending);
    }

}
