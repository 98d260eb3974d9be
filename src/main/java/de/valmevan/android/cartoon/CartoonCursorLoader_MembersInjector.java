/*
 * Injects a CartoonCursorLoader: after rejecting a null instance it runs the AsyncTaskLoader
 * supertype injector, then stores a lazy handle over the CartoonDao provider in the loader's
 * field. The constructor asserts that both dependencies are non-null, checked only with assertions
 * enabled, and create is a plain factory around it.
 */
package de.valmevan.android.cartoon;

import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import de.valmevan.android.database.CartoonDao;

import javax.inject.Provider;

public final class CartoonCursorLoader_MembersInjector implements MembersInjector<CartoonCursorLoader> {
  private final MembersInjector<AsyncTaskLoader<Cursor>> supertypeInjector;
  private final Provider<CartoonDao> cartoonDaoProvider;

  public CartoonCursorLoader_MembersInjector(
      MembersInjector<AsyncTaskLoader<Cursor>> supertypeInjector,
      Provider<CartoonDao> cartoonDaoProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert cartoonDaoProvider != null;
    this.cartoonDaoProvider = cartoonDaoProvider;
  }

  @Override
  public void injectMembers(CartoonCursorLoader instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Wrapping the provider in a double-checked lazy means the DAO is fetched at most once per
    // loader, on its first get(), and not during injection, which runs inside the loader's
    // constructor.
    instance.cartoonDao = DoubleCheckLazy.create(cartoonDaoProvider);
  }

  public static MembersInjector<CartoonCursorLoader> create(
      MembersInjector<AsyncTaskLoader<Cursor>> supertypeInjector,
      Provider<CartoonDao> cartoonDaoProvider) {
    return new CartoonCursorLoader_MembersInjector(supertypeInjector, cartoonDaoProvider);
  }
}
