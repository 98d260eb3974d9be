/*
 * Injects a SearchAdapter. It runs the BaseAdapter supertype injector, then stores a lazy holder
 * around the resource-helper provider, so the helper is obtained only when the adapter first asks
 * for it.
 */
package de.valmevan.android.cartoon.search;

import android.widget.BaseAdapter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import de.valmevan.android.resource.ResourceConfigHelper;

import javax.inject.Provider;

public final class SearchAdapter_MembersInjector implements MembersInjector<SearchAdapter> {
  private final MembersInjector<BaseAdapter> supertypeInjector;
  private final Provider<ResourceConfigHelper> resourceConfigHelperProvider;

  public SearchAdapter_MembersInjector(
      MembersInjector<BaseAdapter> supertypeInjector,
      Provider<ResourceConfigHelper> resourceConfigHelperProvider) {  
    // Asserts check for null only when assertions are enabled; otherwise a null provider fails at
    // the first lazy get().
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert resourceConfigHelperProvider != null;
    this.resourceConfigHelperProvider = resourceConfigHelperProvider;
  }

  @Override
  public void injectMembers(SearchAdapter instance) {  
    // A null adapter is rejected before any injection work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The wrapper calls the provider on the first get() and caches that result; each injected
    // adapter gets its own wrapper.
    instance.resourceConfigHelper = DoubleCheckLazy.create(resourceConfigHelperProvider);
  }

  public static MembersInjector<SearchAdapter> create(
      MembersInjector<BaseAdapter> supertypeInjector,
      Provider<ResourceConfigHelper> resourceConfigHelperProvider) {  
    return new SearchAdapter_MembersInjector(supertypeInjector, resourceConfigHelperProvider);
  }
}
