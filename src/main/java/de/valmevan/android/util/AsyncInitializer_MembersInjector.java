/*
 * Fills the injected fields of an AsyncInitializer: Thread-level injection runs first, then the
 * backend field receives a lazy wrapper around the Backend provider.
 */
package de.valmevan.android.util;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import de.valmevan.android.network.Backend;

import javax.inject.Provider;

public final class AsyncInitializer_MembersInjector implements MembersInjector<AsyncInitializer> {
  private final MembersInjector<Thread> supertypeInjector;
  private final Provider<Backend> backendProvider;

  public AsyncInitializer_MembersInjector(MembersInjector<Thread> supertypeInjector, Provider<Backend> backendProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
  }

  @Override
  public void injectMembers(AsyncInitializer instance) {
    // Rejecting null here gives a clear message instead of a failure deeper in the supertype
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // DoubleCheckLazy asks the provider only on the first get and returns the cached Backend
    // afterwards.
    instance.backend = DoubleCheckLazy.create(backendProvider);
  }

  public static MembersInjector<AsyncInitializer> create(MembersInjector<Thread> supertypeInjector, Provider<Backend> backendProvider) {
    return new AsyncInitializer_MembersInjector(supertypeInjector, backendProvider);
  }
}
