package de.valmevan.android.billing;

import android.app.PendingIntent;

import de.valmevan.android.App;

/**
 * Hands the older billing service's answers to the one registered PurchaseObserver; answers that
 * come while none is registered reach no screen. A purchase is recorded either way.
 */
public class ResponseHandler {

    private static PurchaseObserver observer;

    public static synchronized void register(PurchaseObserver observer) {
        ResponseHandler.observer = observer;
    }

    public static synchronized void unregister(PurchaseObserver observer) {
        if (ResponseHandler.observer == observer) {
            ResponseHandler.observer = null;
        }
    }

    static synchronized void checkBillingSupportedResponse(boolean supported) {
        if (observer != null) {
            observer.postBillingSupported(supported);
        }
    }

    static synchronized void buyPageIntentResponse(PendingIntent purchaseIntent) {
        if (observer != null) {
            observer.startBuyPage(purchaseIntent);
        }
    }

    static synchronized void responseCodeReceived(BillingService.RequestPurchase request,
            Consts.ResponseCode responseCode) {
        if (observer != null) {
            observer.postRequestPurchaseResponse(request, responseCode);
        }
    }

    /**
     * A purchased product sets its flag (the product id) in the donate preferences.
     */
    static synchronized void purchaseResponse(Consts.PurchaseState purchaseState, String productId,
            long purchaseTime, String developerPayload) {
        if (purchaseState == Consts.PurchaseState.PURCHASED) {
            App.getApp().getDonateSharedPreferences().edit().putBoolean(productId, true).commit();
        }
        if (observer != null) {
            observer.postPurchaseStateChange(purchaseState, productId, purchaseTime, developerPayload);
        }
    }
}
