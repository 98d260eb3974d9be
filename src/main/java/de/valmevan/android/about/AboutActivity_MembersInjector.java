/*
 * Dagger members injector for AboutActivity. It runs the AppCompatActivity injector first, then
 * sets appProperties to a Lazy over its provider. Analytics, by contrast, is fetched from its
 * provider at once.
 */
package de.valmevan.android.about;

import android.support.v7.app.AppCompatActivity;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import de.valmevan.android.analytics.Analytics;
import de.valmevan.android.config.AppProperties;

import javax.inject.Provider;

public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<AppProperties> appPropertiesProvider;
  private final Provider<Analytics> analyticsProvider;

  public AboutActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<AppProperties> appPropertiesProvider,
      Provider<Analytics> analyticsProvider) {  
    // These null checks are Java asserts and run only when the runtime has assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert appPropertiesProvider != null;
    this.appPropertiesProvider = appPropertiesProvider;  
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are set before the fields declared on AboutActivity.
    supertypeInjector.injectMembers(instance);
    // DoubleCheckLazy calls the provider at most once, on the first get(), and caches the result
    // under a lock. The activity's repeated appProperties.get() calls therefore share one
    // instance.
    instance.appProperties = DoubleCheckLazy.create(appPropertiesProvider);
    instance.analytics = analyticsProvider.get();  
  }

  public static MembersInjector<AboutActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<AppProperties> appPropertiesProvider,
      Provider<Analytics> analyticsProvider) {  
    return new AboutActivity_MembersInjector(supertypeInjector, appPropertiesProvider, analyticsProvider);
  }
}
