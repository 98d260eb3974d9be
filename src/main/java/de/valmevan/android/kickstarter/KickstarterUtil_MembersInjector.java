/*
 * Sets the four injected fields of KickstarterUtil from their providers. There is no supertype
 * injector step, because KickstarterUtil has no superclass besides Object. The fields are
 * package-private, so this class in the same package can assign them directly. Each injectMembers
 * call asks every provider again.
 */
package de.valmevan.android.kickstarter;

import android.util.DisplayMetrics;

import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;
import de.valmevan.android.config.AppProperties;

import javax.inject.Provider;

public final class KickstarterUtil_MembersInjector implements MembersInjector<KickstarterUtil> {
  private final Provider<AppProperties> propertiesProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<DisplayMetrics> displayMetricsProvider;

  public KickstarterUtil_MembersInjector(
      Provider<AppProperties> propertiesProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<EventBus> eventBusProvider,
      Provider<DisplayMetrics> displayMetricsProvider) {  
    // These asserts only run when assertions are enabled; otherwise a null provider surfaces
    // later, when injectMembers calls get.
    assert propertiesProvider != null;
    this.propertiesProvider = propertiesProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert displayMetricsProvider != null;
    this.displayMetricsProvider = displayMetricsProvider;
  }

  @Override
  public void injectMembers(KickstarterUtil instance) {  
    // Rejects null before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The assignments don't depend on each other; no provider reads the instance being filled.
    instance.properties = propertiesProvider.get();
    instance.okHttpClient = okHttpClientProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.displayMetrics = displayMetricsProvider.get();
  }

  public static MembersInjector<KickstarterUtil> create(
      Provider<AppProperties> propertiesProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<EventBus> eventBusProvider,
      Provider<DisplayMetrics> displayMetricsProvider) {  
      return new KickstarterUtil_MembersInjector(propertiesProvider, okHttpClientProvider, eventBusProvider, displayMetricsProvider);
  }
}
