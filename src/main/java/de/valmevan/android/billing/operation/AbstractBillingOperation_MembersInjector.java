/*
 * Fills the injected context field of an AbstractBillingOperation from a Provider, which is asked
 * again on each injectMembers call. create is a static factory for the same injector, and a null
 * instance is rejected with NullPointerException before any field is touched.
 */
package de.valmevan.android.billing.operation;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractBillingOperation_MembersInjector<T> implements MembersInjector<AbstractBillingOperation<T>> {

    private final Provider<Context> contextProvider;

    public AbstractBillingOperation_MembersInjector(final Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public void injectMembers(final AbstractBillingOperation<T> instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.context = contextProvider.get();
    }

    public static <T> MembersInjector<AbstractBillingOperation<T>> create(final Provider<Context> contextProvider) {
        return new AbstractBillingOperation_MembersInjector<T>(contextProvider);
    }

}
