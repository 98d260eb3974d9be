/*
 * Injects a SearchFragment. It first runs the Fragment supertype injector, then fetches app
 * properties and the event bus from their providers and assigns them directly to the fragment's
 * fields. The static create method builds the same injector as the constructor.
 */
package de.valmevan.android.cartoon.search;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;
import de.valmevan.android.config.AppProperties;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<AppProperties> appPropertiesProvider;
  private final Provider<EventBus> eventBusProvider;

  public SearchFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppProperties> appPropertiesProvider,
      Provider<EventBus> eventBusProvider) {  
    // These null checks apply only with assertions enabled; a null provider otherwise throws a
    // NullPointerException at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert appPropertiesProvider != null;
    this.appPropertiesProvider = appPropertiesProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(SearchFragment instance) {  
    // Fails fast with an explicit message when asked to inject into null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype's fields are filled before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // Both values are fetched once per injection, with no lazy wrapper.
    instance.appProperties = appPropertiesProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  public static MembersInjector<SearchFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppProperties> appPropertiesProvider,
      Provider<EventBus> eventBusProvider) {  
    return new SearchFragment_MembersInjector(supertypeInjector, appPropertiesProvider, eventBusProvider);
  }
}
