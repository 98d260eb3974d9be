/*
 * Dagger factory that calls AnalyticsModule.provideGoogleAnalytics and gets a fresh Context from
 * its provider each time get is called.
 */
package de.valmevan.android.analytics;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.android.gms.analytics.GoogleAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideGoogleAnalyticsFactory implements Factory<GoogleAnalytics> {
  private final AnalyticsModule module;
  private final Provider<Context> contextProvider;

  public AnalyticsModule_ProvideGoogleAnalyticsFactory(AnalyticsModule module, Provider<Context> contextProvider) {  
    // These asserts run only when assertions are enabled, so null arguments can pass through
    // otherwise.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  @Nullable
  public GoogleAnalytics get() {  
    // Calls the module again on every get, since this class keeps no result, and may return null.
    return module.provideGoogleAnalytics(contextProvider.get());
  }

  public static Factory<GoogleAnalytics> create(AnalyticsModule module, Provider<Context> contextProvider) {  
    return new AnalyticsModule_ProvideGoogleAnalyticsFactory(module, contextProvider);
  }
}
