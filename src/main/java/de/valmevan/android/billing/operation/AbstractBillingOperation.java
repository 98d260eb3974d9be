/*
 * Shared base for the billing operations. It reads the numeric RESPONSE_CODE from a Bundle or
 * Intent returned by the billing service, turns a failed signature check into an exception, and
 * recognizes test product ids. Subclasses get context injected and compare codes with
 * BILLING_RESPONSE_RESULT_OK before using the rest of a reply.
 */
package de.valmevan.android.billing.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import de.valmevan.android.billing.SecurityUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public abstract class AbstractBillingOperation<T> {

    protected static final int BILLING_RESPONSE_RESULT_OK = 0;

    private static final String RESPONSE_CODE = "RESPONSE_CODE";

    private static final Set<String> TEST_PRODUCT_IDS = new HashSet<>(Collections.singletonList(
            "android.test.purchased"));

    @Inject
    Context context;

    protected int getResponseCodeFromBundle(final Bundle bundle) throws Exception {
        final int responseCode;
        // A missing code counts as success, and an Integer is used as it is. A Long is narrowed by
        // cast, so 7L gives 7, while values beyond int range wrap; any other type throws.
        final Object responseObject = bundle.get(RESPONSE_CODE);
        if (responseObject == null) {
            responseCode = BILLING_RESPONSE_RESULT_OK;
        } else if (responseObject instanceof Integer) {
            responseCode = ((Integer) responseObject).intValue();
        } else if (responseObject instanceof Long) {
            responseCode = (int) ((Long) responseObject).longValue();
        } else {
            throw new Exception("unexpected type for bundle response code: "
                    + responseObject.getClass().getName());
        }
        return responseCode;
    }

    protected int getResponseCodeFromIntent(final Intent intent) throws Exception {
        final int responseCode;
        // Same rules as getResponseCodeFromBundle, applied to the intent's extras bundle.
        final Object responseObject = intent.getExtras().get(RESPONSE_CODE);
        if (responseObject == null) {
            responseCode = BILLING_RESPONSE_RESULT_OK;
        } else if (responseObject instanceof Integer) {
            responseCode = ((Integer) responseObject).intValue();
        } else if (responseObject instanceof Long) {
            responseCode = (int) ((Long) responseObject).longValue();
        } else {
            throw new Exception("unexpected type for intent response code: "
                    + responseObject.getClass().getName());
        }
        return responseCode;
    }

    protected void verifySignature(final String productId, final String data,
            final String signature) throws Exception {
        // Only data and signature are checked; productId plays no part, and the message carries
        // both strings for the log.
        if (!SecurityUtil.verifySignature(data, signature)) {
            throw new Exception(String.format("signature verification failed for '%s' and signature '%s'",
                    data, signature));
        }
    }

    protected boolean isTestProduct(final String productId) {
        return TEST_PRODUCT_IDS.contains(productId);
    }

}
