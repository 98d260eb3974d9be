/*
 * Fills the injectable fields of a ThumbnailPagerFragment. The Fragment supertype injector runs
 * first. Then app properties, analytics and the event bus are each fetched from their providers
 * and assigned straight to the fragment's fields. The static create method builds the same
 * injector as the constructor.
 */
package de.valmevan.android.cartoon;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;
import de.valmevan.android.analytics.Analytics;
import de.valmevan.android.config.AppProperties;

import javax.inject.Provider;

public final class ThumbnailPagerFragment_MembersInjector implements MembersInjector<ThumbnailPagerFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<AppProperties> appPropertiesProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<EventBus> eventBusProvider;

  public ThumbnailPagerFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppProperties> appPropertiesProvider,
      Provider<Analytics> analyticsProvider,
      Provider<EventBus> eventBusProvider) {  
    // These asserts check for null only when assertions are enabled; otherwise a null provider is
    // stored and throws a NullPointerException on its first get().
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert appPropertiesProvider != null;
    this.appPropertiesProvider = appPropertiesProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(ThumbnailPagerFragment instance) {  
    // A null instance fails at once with a clear message, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields declared by Fragment are filled before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // Each provider is queried once per injection and the result is stored directly, which needs
    // these fields to be non-private.
    instance.appProperties = appPropertiesProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  public static MembersInjector<ThumbnailPagerFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppProperties> appPropertiesProvider,
      Provider<Analytics> analyticsProvider,
      Provider<EventBus> eventBusProvider) {  
    return new ThumbnailPagerFragment_MembersInjector(supertypeInjector, appPropertiesProvider, analyticsProvider, eventBusProvider);
  }
}
