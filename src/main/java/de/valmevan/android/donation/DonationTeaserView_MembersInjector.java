/*
 * Fills the injected fields of a DonationTeaserView. After the ImageView injector runs, the DAO,
 * billing, resource helper and app properties get DoubleCheckLazy wrappers that create their
 * object on first get(), while DisplayMetrics and Gson are fetched from their providers at once.
 * The static create method and the constructor only store the providers; nothing is fetched until
 * injectMembers is called for a view.
 */
package de.valmevan.android.donation;

import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import de.valmevan.android.billing.Billing;
import de.valmevan.android.config.AppProperties;
import de.valmevan.android.database.DonationDao;
import de.valmevan.android.resource.ResourceConfigHelper;

import javax.inject.Provider;

public final class DonationTeaserView_MembersInjector implements MembersInjector<DonationTeaserView> {
  private final MembersInjector<ImageView> supertypeInjector;
  private final Provider<DonationDao> donationDaoProvider;
  private final Provider<Billing> billingProvider;
  private final Provider<DisplayMetrics> displayMetricsProvider;
  private final Provider<ResourceConfigHelper> resourceConfigHelperProvider;
  private final Provider<AppProperties> appPropertiesProvider;
  private final Provider<Gson> gsonProvider;

  public DonationTeaserView_MembersInjector(
      MembersInjector<ImageView> supertypeInjector,
      Provider<DonationDao> donationDaoProvider,
      Provider<Billing> billingProvider,
      Provider<DisplayMetrics> displayMetricsProvider,
      Provider<ResourceConfigHelper> resourceConfigHelperProvider,
      Provider<AppProperties> appPropertiesProvider,
      Provider<Gson> gsonProvider) {  
    // Null checks exist only as asserts, so they are skipped unless assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert donationDaoProvider != null;
    this.donationDaoProvider = donationDaoProvider;  
    assert billingProvider != null;
    this.billingProvider = billingProvider;  
    assert displayMetricsProvider != null;
    this.displayMetricsProvider = displayMetricsProvider;  
    assert resourceConfigHelperProvider != null;
    this.resourceConfigHelperProvider = resourceConfigHelperProvider;  
    assert appPropertiesProvider != null;
    this.appPropertiesProvider = appPropertiesProvider;  
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public void injectMembers(DonationTeaserView instance) {
    // A null view is rejected before the supertype injector or any field assignment runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs the ImageView member injection before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // The lazy wraps the provider; the DAO is created on the first donationDao.get() and that
    // instance is then reused by this view.
    instance.donationDao = DoubleCheckLazy.create(donationDaoProvider);
    instance.billing = DoubleCheckLazy.create(billingProvider);
    // Eager: the provider is asked for DisplayMetrics now, so any cost or failure of creating it
    // shows up during injection, not on first use.
    instance.displayMetrics = displayMetricsProvider.get();
    instance.resourceConfigHelper = DoubleCheckLazy.create(resourceConfigHelperProvider);
    instance.appProperties = DoubleCheckLazy.create(appPropertiesProvider);
    // Gson is fetched eagerly too, unlike the four Lazy fields.
    instance.gson = gsonProvider.get();
  }

  public static MembersInjector<DonationTeaserView> create(
      MembersInjector<ImageView> supertypeInjector,
      Provider<DonationDao> donationDaoProvider,
      Provider<Billing> billingProvider,
      Provider<DisplayMetrics> displayMetricsProvider,
      Provider<ResourceConfigHelper> resourceConfigHelperProvider,
      Provider<AppProperties> appPropertiesProvider,
      Provider<Gson> gsonProvider) {  
    return new DonationTeaserView_MembersInjector(
        supertypeInjector,
        donationDaoProvider,
        billingProvider,
        displayMetricsProvider,
        resourceConfigHelperProvider,
        appPropertiesProvider,
        gsonProvider);        
  }
}
