/*
 * Fills the dependency fields of a CartoonStreamFragment through Dagger's MembersInjector
 * contract. The constructor, or the static create method that forwards to it, stores one Provider
 * per field plus an injector for the Fragment supertype. injectMembers runs the supertype injector
 * first and then assigns each field from its provider. Providers are asked on every injection, so
 * whether two fragments share one Analytics or EventBus depends on how each provider is bound.
 */
package de.valmevan.android.cartoon;

import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;
import de.valmevan.android.analytics.Analytics;
import de.valmevan.android.config.AppProperties;
import de.valmevan.android.kickstarter.KickstarterUtil;
import de.valmevan.android.resource.ResourceConfigHelper;

import javax.inject.Provider;

public final class CartoonStreamFragment_MembersInjector implements MembersInjector<CartoonStreamFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<ResourceConfigHelper> resourceConfigHelperProvider;
  private final Provider<KickstarterUtil> kickstarterUtilProvider;
  private final Provider<DisplayMetrics> displayMetricsProvider;
  private final Provider<AppProperties> appPropertiesProvider;

  public CartoonStreamFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<Analytics> analyticsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ResourceConfigHelper> resourceConfigHelperProvider,
      Provider<KickstarterUtil> kickstarterUtilProvider,
      Provider<DisplayMetrics> displayMetricsProvider,
      Provider<AppProperties> appPropertiesProvider) {
    // These asserts only run when the JVM has assertions enabled. Without them a null provider is
    // stored silently and fails later, at injectMembers, with a NullPointerException.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert resourceConfigHelperProvider != null;
    this.resourceConfigHelperProvider = resourceConfigHelperProvider;
    assert kickstarterUtilProvider != null;
    this.kickstarterUtilProvider = kickstarterUtilProvider;
    assert displayMetricsProvider != null;
    this.displayMetricsProvider = displayMetricsProvider;
    assert appPropertiesProvider != null;
    this.appPropertiesProvider = appPropertiesProvider;
  }

  @Override
  public void injectMembers(CartoonStreamFragment instance) {
    // A null target is refused with a clear message before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Fields are written directly, so they must be visible within the package. Values are fetched
    // eagerly here, unlike the Lazy wrappers that CartoonView receives.
    instance.analytics = analyticsProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.resourceConfigHelper = resourceConfigHelperProvider.get();
    instance.kickstarterUtil = kickstarterUtilProvider.get();
    instance.displayMetrics = displayMetricsProvider.get();
    instance.appProperties = appPropertiesProvider.get();
  }

  /**
   * Static factory taking the same arguments, in the same order, as the constructor.
   */
  public static MembersInjector<CartoonStreamFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<Analytics> analyticsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ResourceConfigHelper> resourceConfigHelperProvider,
      Provider<KickstarterUtil> kickstarterUtilProvider,
      Provider<DisplayMetrics> displayMetricsProvider,
      Provider<AppProperties> appPropertiesProvider) {  
      return new CartoonStreamFragment_MembersInjector(supertypeInjector, analyticsProvider, eventBusProvider, resourceConfigHelperProvider, kickstarterUtilProvider, displayMetricsProvider, appPropertiesProvider);
  }
}
