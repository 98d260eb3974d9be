/*
 * Fills a CartoonView's three dependency fields for Dagger after running the RelativeLayout
 * supertype injector. Each provider is wrapped in a DoubleCheckLazy, so nothing is created at
 * injection time. Each field's get() asks its provider on the first call and returns the cached
 * result after that.
 */
package de.valmevan.android.cartoon;

import android.widget.RelativeLayout;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import de.valmevan.android.analytics.Analytics;
import de.valmevan.android.database.CartoonDao;
import de.valmevan.android.resource.ResourceConfigHelper;

import javax.inject.Provider;

public final class CartoonView_MembersInjector implements MembersInjector<CartoonView> {
  private final MembersInjector<RelativeLayout> supertypeInjector;
  private final Provider<CartoonDao> cartoonDaoProvider;
  private final Provider<ResourceConfigHelper> resourceConfigHelperProvider;
  private final Provider<Analytics> analyticsProvider;

  public CartoonView_MembersInjector(
      MembersInjector<RelativeLayout> supertypeInjector,
      Provider<CartoonDao> cartoonDaoProvider,
      Provider<ResourceConfigHelper> resourceConfigHelperProvider,
      Provider<Analytics> analyticsProvider) {
    // The asserts take effect only with assertions enabled; the constructor does no other
    // checking.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert cartoonDaoProvider != null;
    this.cartoonDaoProvider = cartoonDaoProvider;
    assert resourceConfigHelperProvider != null;
    this.resourceConfigHelperProvider = resourceConfigHelperProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(CartoonView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // A new Lazy is made for each injected view, so values are cached per view. Views share an
    // instance only if the provider binding itself is scoped.
    instance.cartoonDao = DoubleCheckLazy.create(cartoonDaoProvider);
    instance.resourceConfigHelper = DoubleCheckLazy.create(resourceConfigHelperProvider);
    instance.analytics = DoubleCheckLazy.create(analyticsProvider);
  }

  /**
   * Static factory taking the same arguments as the constructor.
   */
  public static MembersInjector<CartoonView> create(
      MembersInjector<RelativeLayout> supertypeInjector,
      Provider<CartoonDao> cartoonDaoProvider,
      Provider<ResourceConfigHelper> resourceConfigHelperProvider,
      Provider<Analytics> analyticsProvider) {  
      return new CartoonView_MembersInjector(supertypeInjector, cartoonDaoProvider, resourceConfigHelperProvider, analyticsProvider);
  }
}
