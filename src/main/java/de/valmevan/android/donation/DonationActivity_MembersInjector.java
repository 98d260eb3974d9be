/*
 * Fills the injected fields of a DonationActivity. injectMembers first runs the PurchaseActivity
 * injector for inherited fields, then wraps each provider in a DoubleCheckLazy, so the DAO,
 * resource helper and billing object are only created on their first get() and reused afterwards
 * by that activity.
 */
package de.valmevan.android.donation;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import de.valmevan.android.activities.PurchaseActivity;
import de.valmevan.android.billing.Billing;
import de.valmevan.android.database.DonationDao;
import de.valmevan.android.resource.ResourceConfigHelper;

import javax.inject.Provider;

public final class DonationActivity_MembersInjector implements MembersInjector<DonationActivity> {
  private final MembersInjector<PurchaseActivity> supertypeInjector;
  private final Provider<DonationDao> donationDaoProvider;
  private final Provider<ResourceConfigHelper> resourceConfigHelperProvider;
  private final Provider<Billing> billingProvider;

  public DonationActivity_MembersInjector(
      MembersInjector<PurchaseActivity> supertypeInjector,
      Provider<DonationDao> donationDaoProvider,
      Provider<ResourceConfigHelper> resourceConfigHelperProvider,
      Provider<Billing> billingProvider) {  
    // These asserts only run when Java assertions are enabled; otherwise a null argument is stored
    // without a check.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert donationDaoProvider != null;
    this.donationDaoProvider = donationDaoProvider;  
    assert resourceConfigHelperProvider != null;
    this.resourceConfigHelperProvider = resourceConfigHelperProvider;  
    assert billingProvider != null;
    this.billingProvider = billingProvider;
  }

  @Override
  public void injectMembers(DonationActivity instance) {
    // A null activity is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited PurchaseActivity fields are set before this class's own.
    supertypeInjector.injectMembers(instance);
    // Each call makes a new lazy, so different activities do not share the value memoized inside
    // it.
    instance.donationDao = DoubleCheckLazy.create(donationDaoProvider);
    instance.resourceConfigHelper = DoubleCheckLazy.create(resourceConfigHelperProvider);
    instance.billing = DoubleCheckLazy.create(billingProvider);
  }

  public static MembersInjector<DonationActivity> create(
      MembersInjector<PurchaseActivity> supertypeInjector,
      Provider<DonationDao> donationDaoProvider,
      Provider<ResourceConfigHelper> resourceConfigHelperProvider,
      Provider<Billing> billingProvider) {  
    return new DonationActivity_MembersInjector(
        supertypeInjector, donationDaoProvider, resourceConfigHelperProvider, billingProvider);        
  }
}
