/*
 * Consumes one owned purchase through the billing service, using its purchase token, API version 3
 * and the app's package name, and returns the same PurchaseDetails on success.
 */
package de.valmevan.android.billing.operation;

import com.android.vending.billing.IInAppBillingService;

import de.valmevan.android.App;
import de.valmevan.android.billing.PurchaseDetails;
import de.valmevan.android.util.Logger;

public class ConsumePurchaseOperation extends AbstractBindingBillingOperation<PurchaseDetails> {

    private static final Logger LOGGER = Logger.get(ConsumePurchaseOperation.class);

    private final int apiVersion = 3;

    private final PurchaseDetails purchase;

    public ConsumePurchaseOperation(final PurchaseDetails purchase) {
        this.purchase = purchase;
        // Injection runs in the constructor so context is set before execute asks it for the
        // package name.
        App.getComponent().inject(this);
    }

    @Override
    public PurchaseDetails execute(final IInAppBillingService iInAppBillingService)
            throws Exception {
        LOGGER.d("consuming purchase %s", purchase);
        final int responseCode = iInAppBillingService.consumePurchase(apiVersion,
                context.getPackageName(), purchase.purchaseToken);
        LOGGER.d("response code is %s", responseCode);
        // Any nonzero code throws, so the purchase comes back only when the service reported
        // success.
        if (responseCode != BILLING_RESPONSE_RESULT_OK) {
            throw new Exception("consuming purchase failed with " + responseCode);
        }
        return purchase;
    }

}
