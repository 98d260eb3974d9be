/*
 * Dagger factory that builds the Tracker by resolving a Context and a GoogleAnalytics on every get
 * and passing both to AnalyticsModule.provideTracker.
 */
package de.valmevan.android.analytics;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideTrackerFactory implements Factory<Tracker> {
  private final AnalyticsModule module;
  private final Provider<Context> contextProvider;
  private final Provider<GoogleAnalytics> analyticsProvider;

  public AnalyticsModule_ProvideTrackerFactory(AnalyticsModule module, Provider<Context> contextProvider, Provider<GoogleAnalytics> analyticsProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  @Nullable
  public Tracker get() {  
    // The analytics provider may return null when Play Services is missing; provideTracker then
    // returns null, which Analytics treats as tracking disabled.
    return module.provideTracker(contextProvider.get(), analyticsProvider.get());
  }

  public static Factory<Tracker> create(AnalyticsModule module, Provider<Context> contextProvider, Provider<GoogleAnalytics> analyticsProvider) {  
    return new AnalyticsModule_ProvideTrackerFactory(module, contextProvider, analyticsProvider);
  }
}
