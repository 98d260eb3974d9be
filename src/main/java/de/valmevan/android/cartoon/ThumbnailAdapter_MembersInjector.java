/*
 * Fills ThumbnailAdapter's single dependency for Dagger. It runs the CursorAdapter supertype
 * injector and then wraps the ResourceConfigHelper provider in a DoubleCheckLazy. That Lazy asks
 * the provider on its first get() and reuses the result afterwards.
 */
package de.valmevan.android.cartoon;

import android.widget.CursorAdapter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import de.valmevan.android.resource.ResourceConfigHelper;

import javax.inject.Provider;

public final class ThumbnailAdapter_MembersInjector implements MembersInjector<ThumbnailAdapter> {
  private final MembersInjector<CursorAdapter> supertypeInjector;
  private final Provider<ResourceConfigHelper> resourceConfigHelperProvider;

  public ThumbnailAdapter_MembersInjector(
      MembersInjector<CursorAdapter> supertypeInjector,
      Provider<ResourceConfigHelper> resourceConfigHelperProvider) {
    // These null checks run only with assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert resourceConfigHelperProvider != null;
    this.resourceConfigHelperProvider = resourceConfigHelperProvider;
  }

  @Override
  public void injectMembers(ThumbnailAdapter instance) {
    // A null target is rejected before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.resourceConfigHelper = DoubleCheckLazy.create(resourceConfigHelperProvider);
  }

  public static MembersInjector<ThumbnailAdapter> create(
      MembersInjector<CursorAdapter> supertypeInjector,
      Provider<ResourceConfigHelper> resourceConfigHelperProvider) {  
      return new ThumbnailAdapter_MembersInjector(supertypeInjector, resourceConfigHelperProvider);
  }
}
