/*
 * Dagger Factory that builds ResourceConfigHelper instances from DisplayMetrics and AppProperties
 * taken from two providers. It holds no instance itself, so each get call runs the full
 * constructor, including building the resource map. create is a static alternative to the
 * constructor.
 */
package de.valmevan.android.resource;

import android.util.DisplayMetrics;

import dagger.internal.Factory;

import de.valmevan.android.config.AppProperties;

import javax.inject.Provider;

public final class ResourceConfigHelper_Factory implements Factory<ResourceConfigHelper> {
  private final Provider<DisplayMetrics> displayMetricsProvider;
  private final Provider<AppProperties> appPropertiesProvider;

  public ResourceConfigHelper_Factory(
      Provider<DisplayMetrics> displayMetricsProvider,
      Provider<AppProperties> appPropertiesProvider) {
    // These checks run only when JVM assertions are enabled; otherwise a null provider fails
    // later, in get.
    assert displayMetricsProvider != null;
    this.displayMetricsProvider = displayMetricsProvider;
    assert appPropertiesProvider != null;
    this.appPropertiesProvider = appPropertiesProvider;
  }

  @Override
  public ResourceConfigHelper get() {
    // Both providers are queried on every call, and the constructor may throw if a bucket has no
    // variant for the device's quality.
    return new ResourceConfigHelper(
        displayMetricsProvider.get(), appPropertiesProvider.get());
  }

  public static Factory<ResourceConfigHelper> create(
      Provider<DisplayMetrics> displayMetricsProvider,
      Provider<AppProperties> appPropertiesProvider) {
    return new ResourceConfigHelper_Factory(displayMetricsProvider, appPropertiesProvider);
  }
}
