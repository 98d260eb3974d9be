/*
 * Builds a new KickstarterUtil with its no-arg constructor and fills its injected fields through
 * the members injector before returning it. get does not cache, so each call makes a fresh
 * instance.
 */
package de.valmevan.android.kickstarter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class KickstarterUtil_Factory implements Factory<KickstarterUtil> {
  private final MembersInjector<KickstarterUtil> membersInjector;

  public KickstarterUtil_Factory(MembersInjector<KickstarterUtil> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override public KickstarterUtil get() {  
    KickstarterUtil instance = new KickstarterUtil();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<KickstarterUtil> create(MembersInjector<KickstarterUtil> membersInjector) {  
      return new KickstarterUtil_Factory(membersInjector);
  }
}
