/*
 * Dagger factory for ResourceModule's DisplayMetrics binding. Each get() asks the Context provider
 * again, calls the module method and refuses a null result. The static create builds the factory
 * from a module and a Context provider.
 */
package de.valmevan.android.resource;

import android.content.Context;
import android.util.DisplayMetrics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResourceModule_ProvideDisplayMetricsFactory implements Factory<DisplayMetrics> {
  private final ResourceModule module;
  private final Provider<Context> contextProvider;

  public ResourceModule_ProvideDisplayMetricsFactory(ResourceModule module, Provider<Context> contextProvider) {
    // Java asserts run only when enabled, so with them off a null module or provider gets past
    // this constructor and fails later in get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DisplayMetrics get() {
    // Nothing is cached: every call reads the DisplayMetrics of the Context the provider returns
    // at that moment.
    DisplayMetrics provided = module.provideDisplayMetrics(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DisplayMetrics> create(ResourceModule module, Provider<Context> contextProvider) {
    return new ResourceModule_ProvideDisplayMetricsFactory(module, contextProvider);
  }
}
