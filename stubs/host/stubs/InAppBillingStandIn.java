/*
 * Stand-in for Google Play's in-app billing service (IInAppBillingService, version 3), which a
 * device has in the package com.android.vending and which no registry serves. It answers as a
 * store that takes no payment: billing is supported for in-app products of API version 3, every
 * product asked for is offered, none is owned, and asking to buy one is refused with
 * BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE, so every purchase flow ends unpaid. install() puts
 * it where a device has it: a service of com.android.vending resolving the BIND action (the
 * package manager) and bound through bindService. A test may install its own subclass instead.
 */
package stubs;

import android.content.ComponentName;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

public class InAppBillingStandIn extends IInAppBillingService.Stub {

    public static final String ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final ComponentName COMPONENT =
            new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");

    static final int RESULT_OK = 0;
    static final int RESULT_SERVICE_UNAVAILABLE = 2;
    static final int RESULT_BILLING_UNAVAILABLE = 3;
    static final int RESULT_ITEM_NOT_OWNED = 8;

    /** Makes the service resolvable and bindable in the running application, as on a device. */
    public static void install(IInAppBillingService.Stub service) {
        StubEnvironment.installService(COMPONENT, ACTION, service);
        // On a device, unbinding does not call onServiceDisconnected.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
    }

    /** Only the in-app products of API version 3 and later are served. */
    static int supported(int apiVersion, String type) {
        return apiVersion >= 3 && "inapp".equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return supported(apiVersion, type);
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle result = new Bundle();
        ArrayList<String> skus = skusBundle.getStringArrayList("ITEM_ID_LIST");
        int code = supported(apiVersion, type);
        result.putInt("RESPONSE_CODE", code);
        if (code == RESULT_OK) {
            ArrayList<String> details = new ArrayList<>();
            for (String sku : skus) {
                details.add("{\"productId\":\"" + sku + "\",\"type\":\"" + type + "\",\"title\":\"" + sku + "\"}");
            }
            result.putStringArrayList("DETAILS_LIST", details);
        }
        return result;
    }

    /** No payment can be taken here, so no buy intent is handed out. */
    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) {
        Bundle result = new Bundle();
        int code = supported(apiVersion, type);
        result.putInt("RESPONSE_CODE", code == RESULT_OK ? RESULT_SERVICE_UNAVAILABLE : code);
        return result;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle result = new Bundle();
        int code = supported(apiVersion, type);
        result.putInt("RESPONSE_CODE", code);
        if (code == RESULT_OK) {
            result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
            result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
            result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        }
        return result;
    }

    /** Nothing is owned, so no token belongs to a purchase that could be consumed. */
    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return apiVersion >= 3 ? RESULT_ITEM_NOT_OWNED : RESULT_BILLING_UNAVAILABLE;
    }
}
