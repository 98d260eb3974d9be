/*
 * Injects a HandlePurchaseResultOperation. It first applies the injector for
 * AbstractBillingOperation<PurchaseDetails>, which fills the inherited fields, then sets the
 * class's own gson field from the provider. A null instance throws NullPointerException rather
 * than being ignored.
 */
package de.valmevan.android.billing.operation;

import com.google.gson.Gson;
import dagger.MembersInjector;
import de.valmevan.android.billing.PurchaseDetails;
import javax.inject.Provider;

public final class HandlePurchaseResultOperation_MembersInjector implements MembersInjector<HandlePurchaseResultOperation> {
  private final MembersInjector<AbstractBillingOperation<PurchaseDetails>> supertypeInjector;
  private final Provider<Gson> gsonProvider;

  public HandlePurchaseResultOperation_MembersInjector(
      MembersInjector<AbstractBillingOperation<PurchaseDetails>> supertypeInjector,
      Provider<Gson> gsonProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public void injectMembers(HandlePurchaseResultOperation instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled before the subclass's own field; leaving this out leaves them
    // unset.
    supertypeInjector.injectMembers(instance);
    // The provider is asked on every injection, so the Gson instance is whatever the provider
    // returns at that moment.
    instance.gson = gsonProvider.get();
  }

  public static MembersInjector<HandlePurchaseResultOperation> create(
      MembersInjector<AbstractBillingOperation<PurchaseDetails>> supertypeInjector,
      Provider<Gson> gsonProvider) {
    return new HandlePurchaseResultOperation_MembersInjector(supertypeInjector, gsonProvider);
  }
}
