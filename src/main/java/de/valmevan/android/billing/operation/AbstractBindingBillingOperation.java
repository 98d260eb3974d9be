/*
 * Marks operations that need a bound IInAppBillingService, passed to execute, in order to run.
 */
package de.valmevan.android.billing.operation;

import com.android.vending.billing.IInAppBillingService;

public abstract class AbstractBindingBillingOperation<T> extends AbstractBillingOperation<T> {

    public abstract T execute(IInAppBillingService iInAppBillingService) throws Exception;

}
