/*
 * Dagger members injector for PurchaseActivity. It runs the AppCompatActivity injector, then wraps
 * the Billing provider in a Lazy, so no Billing is created until the activity first calls
 * billing.get().
 */
package de.valmevan.android.activities;

import android.support.v7.app.AppCompatActivity;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import de.valmevan.android.billing.Billing;

import javax.inject.Provider;

public final class PurchaseActivity_MembersInjector implements MembersInjector<PurchaseActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<Billing> billingProvider;

  public PurchaseActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<Billing> billingProvider) {  
    // These null checks are Java asserts and run only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert billingProvider != null;
    this.billingProvider = billingProvider;
  }

  @Override
  public void injectMembers(PurchaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // DoubleCheckLazy makes every get() on this field return the same Billing, created once on
    // first access under a lock.
    instance.billing = DoubleCheckLazy.create(billingProvider);  
  }

  public static MembersInjector<PurchaseActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<Billing> billingProvider) {  
    return new PurchaseActivity_MembersInjector(supertypeInjector, billingProvider);
  }
}
