/*
 * Dagger factory for FeedItemDao. Each get call builds a new FeedItemDao with no arguments and
 * runs the stored members injector on it before returning it.
 */
package de.valmevan.android.database;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class FeedItemDao_Factory implements Factory<FeedItemDao> {
  private final MembersInjector<FeedItemDao> membersInjector;

  public FeedItemDao_Factory(MembersInjector<FeedItemDao> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public FeedItemDao get() {
    FeedItemDao instance = new FeedItemDao();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<FeedItemDao> create(MembersInjector<FeedItemDao> membersInjector) {
    return new FeedItemDao_Factory(membersInjector);
  }
}
