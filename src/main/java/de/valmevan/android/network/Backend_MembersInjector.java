/*
 * Fills the @Inject fields of an existing Backend from four providers held since construction. The
 * HTTP client and context are fetched eagerly on each injectMembers call. The DAO and resource
 * helper are wrapped in DoubleCheckLazy, so their provider runs only on the first get of that
 * Backend's Lazy, and the value is reused afterwards.
 */
package de.valmevan.android.network;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import de.valmevan.android.database.CartoonDao;
import de.valmevan.android.resource.ResourceConfigHelper;

import javax.inject.Provider;

public final class Backend_MembersInjector implements MembersInjector<Backend> {
  private final Provider<OkHttpClient> okHttpClientProvider;
  private final Provider<Context> contextProvider;
  private final Provider<CartoonDao> cartoonDaoProvider;
  private final Provider<ResourceConfigHelper> resourceConfigHelperProvider;

  /**
   * Each provider must be non-null; the asserts check this only when assertions are enabled.
   */
  public Backend_MembersInjector(Provider<OkHttpClient> okHttpClientProvider, Provider<Context> contextProvider, Provider<CartoonDao> cartoonDaoProvider, Provider<ResourceConfigHelper> resourceConfigHelperProvider) {  
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert cartoonDaoProvider != null;
    this.cartoonDaoProvider = cartoonDaoProvider;
    assert resourceConfigHelperProvider != null;
    this.resourceConfigHelperProvider = resourceConfigHelperProvider;
  }

  @Override
  public void injectMembers(Backend instance) {  
    // A null instance is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    instance.okHttpClient = okHttpClientProvider.get();    
    instance.context = contextProvider.get();    
    // Each injected Backend gets its own Lazy, so the provider is called once per instance, not
    // once overall.
    instance.cartoonDao = DoubleCheckLazy.create(cartoonDaoProvider);    
    instance.resourceConfigHelper = DoubleCheckLazy.create(resourceConfigHelperProvider);  
  }

  public static MembersInjector<Backend> create(Provider<OkHttpClient> okHttpClientProvider, Provider<Context> contextProvider, Provider<CartoonDao> cartoonDaoProvider, Provider<ResourceConfigHelper> resourceConfigHelperProvider) {  
    return new Backend_MembersInjector(okHttpClientProvider, contextProvider, cartoonDaoProvider, resourceConfigHelperProvider);
  }
}
