/*
 * Builds a new AppProperties from the context supplied by its provider each time get is called.
 * The constructor asserts that the provider is non-null, and create is a static shortcut to the
 * constructor.
 */
package de.valmevan.android.config;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppProperties_Factory implements Factory<AppProperties> {
  private final Provider<Context> contextProvider;

  public AppProperties_Factory(Provider<Context> contextProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppProperties get() {  
    return new AppProperties(contextProvider.get());
  }

  public static Factory<AppProperties> create(Provider<Context> contextProvider) {  
    return new AppProperties_Factory(contextProvider);
  }
}
