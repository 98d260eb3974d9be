/*
 * Dagger members injector for Main. After delegating to the PurchaseActivity injector, it assigns
 * an EventBus and a Billing, both fetched from their providers immediately.
 */
package de.valmevan.android.activities;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;
import de.valmevan.android.billing.Billing;

import javax.inject.Provider;

public final class Main_MembersInjector implements MembersInjector<Main> {
  private final MembersInjector<PurchaseActivity> supertypeInjector;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<Billing> billingProvider;

  public Main_MembersInjector(
      MembersInjector<PurchaseActivity> supertypeInjector,
      Provider<EventBus> eventBusProvider,
      Provider<Billing> billingProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;  
    assert billingProvider != null;
    this.billingProvider = billingProvider;
  }

  @Override
  public void injectMembers(Main instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype step sets PurchaseActivity's Lazy billing field. The billing assigned below is
    // the field declared on Main itself, and it holds a direct instance rather than a Lazy.
    supertypeInjector.injectMembers(instance);
    // Provider.get() runs at injection time, so both objects exist as soon as inject(Main)
    // returns.
    instance.eventBus = eventBusProvider.get();
    instance.billing = billingProvider.get();  
  }

  public static MembersInjector<Main> create(
      MembersInjector<PurchaseActivity> supertypeInjector,
      Provider<EventBus> eventBusProvider,
      Provider<Billing> billingProvider) {  
    return new Main_MembersInjector(supertypeInjector, eventBusProvider, billingProvider);
  }
}
