/*
 * Injects a QueryInventoryOperation. It first applies the injector for
 * AbstractBindingBillingOperation<Inventory>, which fills the inherited fields, then sets gson
 * from the provider. A null instance throws NullPointerException.
 */
package de.valmevan.android.billing.operation;

import com.google.gson.Gson;
import dagger.MembersInjector;
import de.valmevan.android.billing.Inventory;
import javax.inject.Provider;

public final class QueryInventoryOperation_MembersInjector implements MembersInjector<QueryInventoryOperation> {
  private final MembersInjector<AbstractBindingBillingOperation<Inventory>> supertypeInjector;
  private final Provider<Gson> gsonProvider;

  public QueryInventoryOperation_MembersInjector(
      MembersInjector<AbstractBindingBillingOperation<Inventory>> supertypeInjector,
      Provider<Gson> gsonProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public void injectMembers(QueryInventoryOperation instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first so the inherited fields are set before this class's own
    // field.
    supertypeInjector.injectMembers(instance);
    // gson comes from the provider at injection time, not when this injector is built.
    instance.gson = gsonProvider.get();
  }

  public static MembersInjector<QueryInventoryOperation> create(
      MembersInjector<AbstractBindingBillingOperation<Inventory>> supertypeInjector,
      Provider<Gson> gsonProvider) {
    return new QueryInventoryOperation_MembersInjector(supertypeInjector, gsonProvider);
  }
}
