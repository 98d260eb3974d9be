/*
 * Fills Billing's context field from the Context provider on each injectMembers call. The provider
 * is asked at injection time, not at construction, and a null instance throws NullPointerException
 * rather than being skipped.
 */
package de.valmevan.android.billing;

import android.content.Context;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class Billing_MembersInjector implements MembersInjector<Billing> {
  private final Provider<Context> contextProvider;

  public Billing_MembersInjector(
      Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(Billing instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
  }

  public static MembersInjector<Billing> create(
      Provider<Context> contextProvider) {
    return new Billing_MembersInjector(contextProvider);
  }
}
