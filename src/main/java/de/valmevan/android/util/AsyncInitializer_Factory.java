/*
 * Builds AsyncInitializer instances for Dagger: each get constructs a fresh thread and then fills
 * its injected fields through the stored members injector.
 */
package de.valmevan.android.util;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class AsyncInitializer_Factory implements Factory<AsyncInitializer> {
  private final MembersInjector<AsyncInitializer> membersInjector;

  public AsyncInitializer_Factory(MembersInjector<AsyncInitializer> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public AsyncInitializer get() {
    // Fields must be injected before the thread is started, since run reads backend.
    AsyncInitializer instance = new AsyncInitializer();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AsyncInitializer> create(MembersInjector<AsyncInitializer> membersInjector) {
    return new AsyncInitializer_Factory(membersInjector);
  }
}
