/*
 * Builds a DatabaseOpenHelper for Dagger. The constructor keeps a members injector and a Context
 * provider. Each get call builds a new helper from the provider's context and runs member
 * injection on it before returning it.
 */
package de.valmevan.android.database;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseOpenHelper_Factory implements Factory<DatabaseOpenHelper> {
  private final MembersInjector<DatabaseOpenHelper> membersInjector;
  private final Provider<Context> contextProvider;

  public DatabaseOpenHelper_Factory(
      MembersInjector<DatabaseOpenHelper> membersInjector, Provider<Context> contextProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise the arguments are
    // stored unchecked.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabaseOpenHelper get() {
    DatabaseOpenHelper instance = new DatabaseOpenHelper(contextProvider.get());
    // Injection runs after construction, so injected members cannot be used inside the
    // constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DatabaseOpenHelper> create(
      MembersInjector<DatabaseOpenHelper> membersInjector, Provider<Context> contextProvider) {
    return new DatabaseOpenHelper_Factory(membersInjector, contextProvider);
  }
}
