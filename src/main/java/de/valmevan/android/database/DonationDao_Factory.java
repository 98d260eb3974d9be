/*
 * Dagger factory for DonationDao. Each get call builds a new DonationDao with no arguments and
 * runs the stored members injector on it before returning it.
 */
package de.valmevan.android.database;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DonationDao_Factory implements Factory<DonationDao> {
  private final MembersInjector<DonationDao> membersInjector;

  public DonationDao_Factory(MembersInjector<DonationDao> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public DonationDao get() {
    DonationDao instance = new DonationDao();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DonationDao> create(MembersInjector<DonationDao> membersInjector) {
    return new DonationDao_Factory(membersInjector);
  }
}
