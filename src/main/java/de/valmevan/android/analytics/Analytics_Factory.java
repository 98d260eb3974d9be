/*
 * Dagger factory that makes a new Analytics on every get, from the current tracker and app
 * properties providers.
 */
package de.valmevan.android.analytics;

import com.google.android.gms.analytics.Tracker;

import dagger.internal.Factory;

import de.valmevan.android.config.AppProperties;

import javax.inject.Provider;

public final class Analytics_Factory implements Factory<Analytics> {
  private final Provider<Tracker> trackerProvider;
  private final Provider<AppProperties> appPropertiesProvider;

  public Analytics_Factory(Provider<Tracker> trackerProvider, Provider<AppProperties> appPropertiesProvider) {  
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert appPropertiesProvider != null;
    this.appPropertiesProvider = appPropertiesProvider;
  }

  @Override
  public Analytics get() {  
    // The tracker passed in may be null, and Analytics is built to accept that.
    return new Analytics(trackerProvider.get(), appPropertiesProvider.get());
  }

  public static Factory<Analytics> create(Provider<Tracker> trackerProvider, Provider<AppProperties> appPropertiesProvider) {  
    return new Analytics_Factory(trackerProvider, appPropertiesProvider);
  }
}
