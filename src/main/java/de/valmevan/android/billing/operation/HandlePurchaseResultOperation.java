/*
 * Turns the Intent returned from a purchase flow into verified PurchaseDetails. execute first
 * checks the response code, then requires both the purchase JSON and its signature as string
 * extras. It parses the JSON with the injected Gson and last checks the signature over the raw
 * JSON text. Each failure surfaces as an exception, never as a null result.
 */
package de.valmevan.android.billing.operation;

import android.content.Intent;

import com.google.gson.Gson;

import de.valmevan.android.App;
import de.valmevan.android.billing.PurchaseDetails;
import de.valmevan.android.util.Logger;

import javax.inject.Inject;

public class HandlePurchaseResultOperation extends AbstractBillingOperation<PurchaseDetails> {

    private static final Logger LOGGER = Logger.get(HandlePurchaseResultOperation.class);

    private static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";

    private static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";

    @Inject
    Gson gson;

    private final Intent data;

    public HandlePurchaseResultOperation(final Intent data) {
        this.data = data;
        App.getComponent().inject(this);
    }

    public PurchaseDetails execute() throws Exception {
        if (data == null) {
            throw new Exception("null data in purchase result");
        }

        // A missing RESPONSE_CODE extra counts as success here, so only the later extra checks
        // reject an empty reply.
        final int responseCode = getResponseCodeFromIntent(data);
        LOGGER.d("response code is %s", responseCode);
        if (responseCode != BILLING_RESPONSE_RESULT_OK) {
            throw new Exception(String.format(
                    "handling purchase result failed with response code %s", responseCode));
        }

        final String inAppPurchaseData = getStringFromIntentOrThrow(data, INAPP_PURCHASE_DATA);
        final String inAppDataSignature = getStringFromIntentOrThrow(data, INAPP_DATA_SIGNATURE);
        LOGGER.d("purchased product '%s' with signature '%s'", inAppPurchaseData,
                inAppDataSignature);

        // Parsing comes before verification, so malformed JSON fails in Gson before the signature
        // is looked at; the signature is checked against the exact string received, not the parsed
        // object.
        final PurchaseDetails purchaseDetails = gson.fromJson(inAppPurchaseData, PurchaseDetails.class);
        verifySignature(purchaseDetails.productId, inAppPurchaseData, inAppDataSignature);

        return purchaseDetails;
    }

    private String getStringFromIntentOrThrow(final Intent data, final String key)
            throws Exception {
        final String extra = data.getStringExtra(key);
        if (extra == null) {
            throw new Exception(String.format("missing required key in intent: %s", key));
        }
        return extra;
    }

}
