/*
 * Injects a CartoonLoader: after rejecting a null instance it lets the AsyncTaskLoader supertype
 * injector run, then assigns a lazy handle built over the CartoonDao provider. The constructor
 * asserts that both collaborators are non-null, only when assertions are on, and create just
 * forwards to it.
 */
package de.valmevan.android.cartoon;

import android.support.v4.content.AsyncTaskLoader;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import de.valmevan.android.database.CartoonDao;
import de.valmevan.android.network.data.Cartoon;

import java.util.List;

import javax.inject.Provider;

public final class CartoonLoader_MembersInjector implements MembersInjector<CartoonLoader> {
  private final MembersInjector<AsyncTaskLoader<List<Cartoon>>> supertypeInjector;
  private final Provider<CartoonDao> cartoonDaoProvider;

  public CartoonLoader_MembersInjector(
      MembersInjector<AsyncTaskLoader<List<Cartoon>>> supertypeInjector,
      Provider<CartoonDao> cartoonDaoProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert cartoonDaoProvider != null;
    this.cartoonDaoProvider = cartoonDaoProvider;
  }

  @Override
  public void injectMembers(CartoonLoader instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // A fresh double-checked lazy per loader instance means each loader fetches the DAO at most
    // once, on its first get(), rather than at injection time.
    instance.cartoonDao = DoubleCheckLazy.create(cartoonDaoProvider);
  }

  public static MembersInjector<CartoonLoader> create(
      MembersInjector<AsyncTaskLoader<List<Cartoon>>> supertypeInjector,
      Provider<CartoonDao> cartoonDaoProvider) {
    return new CartoonLoader_MembersInjector(supertypeInjector, cartoonDaoProvider);
  }
}
