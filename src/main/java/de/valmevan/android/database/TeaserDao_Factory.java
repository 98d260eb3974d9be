/*
 * Dagger factory for TeaserDao. Each get call builds a new TeaserDao with no arguments and runs
 * the stored members injector on it before returning it.
 */
package de.valmevan.android.database;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class TeaserDao_Factory implements Factory<TeaserDao> {
  private final MembersInjector<TeaserDao> membersInjector;

  public TeaserDao_Factory(MembersInjector<TeaserDao> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public TeaserDao get() {
    TeaserDao instance = new TeaserDao();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TeaserDao> create(MembersInjector<TeaserDao> membersInjector) {
    return new TeaserDao_Factory(membersInjector);
  }
}
