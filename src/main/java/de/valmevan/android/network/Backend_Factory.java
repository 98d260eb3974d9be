/*
 * Builds a Backend for injection by calling the empty constructor and then letting the members
 * injector fill its fields, so a Backend from get is usable only after both steps.
 */
package de.valmevan.android.network;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class Backend_Factory implements Factory<Backend> {
  private final MembersInjector<Backend> membersInjector;

  public Backend_Factory(MembersInjector<Backend> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public Backend get() {  
    Backend instance = new Backend();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<Backend> create(MembersInjector<Backend> membersInjector) {  
    return new Backend_Factory(membersInjector);
  }
}
