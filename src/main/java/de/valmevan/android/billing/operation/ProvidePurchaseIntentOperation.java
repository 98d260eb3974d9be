/*
 * Builds the PendingIntent that starts a purchase of one in-app product. When a purchase token is
 * given, that purchase is consumed first. getBuyIntent is then asked for the product under API
 * version 3, and the code in its reply decides between returning the intent and throwing.
 */
package de.valmevan.android.billing.operation;

import android.app.PendingIntent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.android.vending.billing.IInAppBillingService;

import de.valmevan.android.App;
import de.valmevan.android.util.Logger;

public class ProvidePurchaseIntentOperation extends
        AbstractBindingBillingOperation<PendingIntent> {

    private static final Logger LOGGER = Logger.get(ProvidePurchaseIntentOperation.class);

    private static final String BUY_INTENT = "BUY_INTENT";

    private final int apiVersion = 3;

    private final String productId;
    private final String purchaseToken;

    public ProvidePurchaseIntentOperation(final String productId, @Nullable final String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        App.getComponent().inject(this);
    }

    @Override
    public PendingIntent execute(final IInAppBillingService iInAppBillingService) throws Exception {
        if (purchaseToken != null) {
            LOGGER.d("consuming purchase token %s", purchaseToken);
            // The consume result is only logged, so a failed consume does not stop the buy request
            // that follows.
            final int consumePurchaseResponseCode = iInAppBillingService.consumePurchase(apiVersion,
                    context.getPackageName(), purchaseToken);
            LOGGER.d("response code is %s", consumePurchaseResponseCode);
        }

        LOGGER.d("providing purchase intent for %s", productId);
        final Bundle buyIntent = iInAppBillingService.getBuyIntent(apiVersion,
                context.getPackageName(), productId, "inapp", null);
        final int responseCode = getResponseCodeFromBundle(buyIntent);
        LOGGER.d("response code is %s", responseCode);
        if (responseCode != BILLING_RESPONSE_RESULT_OK) {
            throw new Exception("providing payment intent failed with " + responseCode);
        }
        // Returns whatever is stored under BUY_INTENT, so a success code with that key absent
        // yields null.
        return buyIntent.getParcelable(BUY_INTENT);
    }

}
