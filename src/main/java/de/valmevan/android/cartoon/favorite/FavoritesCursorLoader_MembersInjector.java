/*
 * Injects a FavoritesCursorLoader. It first runs the AsyncTaskLoader supertype injector, then
 * wraps the DAO provider in a lazy holder, so no DAO is obtained during injection itself.
 */
package de.valmevan.android.cartoon.favorite;

import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import de.valmevan.android.database.CartoonDao;

import javax.inject.Provider;

public final class FavoritesCursorLoader_MembersInjector implements MembersInjector<FavoritesCursorLoader> {
  private final MembersInjector<AsyncTaskLoader<Cursor>> supertypeInjector;
  private final Provider<CartoonDao> cartoonDaoProvider;

  public FavoritesCursorLoader_MembersInjector(
      MembersInjector<AsyncTaskLoader<Cursor>> supertypeInjector,
      Provider<CartoonDao> cartoonDaoProvider) {  
    // These asserts only run with assertions enabled; a null provider otherwise surfaces later
    // when the lazy holder calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert cartoonDaoProvider != null;
    this.cartoonDaoProvider = cartoonDaoProvider;
  }

  @Override
  public void injectMembers(FavoritesCursorLoader instance) {  
    // Rejects a null target before touching any provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // DoubleCheckLazy calls the provider on the first get() and returns that cached result on
    // every later get(). Each injection makes a new wrapper, so each loader caches its own DAO
    // reference.
    instance.cartoonDao = DoubleCheckLazy.create(cartoonDaoProvider);
  }

  public static MembersInjector<FavoritesCursorLoader> create(
      MembersInjector<AsyncTaskLoader<Cursor>> supertypeInjector,
      Provider<CartoonDao> cartoonDaoProvider) {  
    return new FavoritesCursorLoader_MembersInjector(supertypeInjector, cartoonDaoProvider);
  }
}
