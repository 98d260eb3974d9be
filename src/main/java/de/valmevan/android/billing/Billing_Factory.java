/*
 * Dagger factory that creates a new Billing each time and has the members injector set its context
 * field.
 */
package de.valmevan.android.billing;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class Billing_Factory implements Factory<Billing> {
  private final MembersInjector<Billing> membersInjector;

  public Billing_Factory(MembersInjector<Billing> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public Billing get() {  
    Billing instance = new Billing();
    // Context stays null until this call, so Billing must not be used before it.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<Billing> create(MembersInjector<Billing> membersInjector) {  
    return new Billing_Factory(membersInjector);
  }
}
