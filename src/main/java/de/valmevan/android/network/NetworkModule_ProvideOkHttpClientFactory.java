/*
 * Dagger factory that builds the OkHttpClient through NetworkModule.provideOkHttpClient on every
 * get, refusing a null result with a NullPointerException.
 */
package de.valmevan.android.network;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // Each call makes a new client with its own LoggingInterceptor, so sharing one client depends
    // on the caller keeping a single result.
    OkHttpClient provided = module.provideOkHttpClient();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OkHttpClient> create(NetworkModule module) {
    return new NetworkModule_ProvideOkHttpClientFactory(module);
  }
}
