/*
 * ResponseHandler calls the package-private post and start methods from billing code. Each one
 * wraps its work in a Runnable on the handler, so the subclass's abstract callbacks and the buy
 * page run on the handler's thread, in posting order, after the caller has returned. Arguments are
 * captured when posted.
 */
package de.valmevan.android.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.os.Handler;

import de.valmevan.android.util.Logger;

/**
 * A screen's listener for the older billing service. Every callback runs on the given handler,
 * and the market's buy page is started from the given activity.
 */
public abstract class PurchaseObserver {

    private static final Logger LOG = Logger.get(PurchaseObserver.class);

    private final Activity activity;
    private final Handler handler;

    public PurchaseObserver(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public abstract void onBillingSupported(boolean supported);

    public abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
            long purchaseTime, String developerPayload);

    public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request,
            Consts.ResponseCode responseCode);

    public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
            Consts.ResponseCode responseCode);

    /**
     * A failed launch is only logged; no callback tells the subclass.
     */
    void startBuyPage(final PendingIntent purchaseIntent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Launched with no fill-in intent and no flag changes. startIntentSender
                    // returns no activity result, so the purchase outcome has to arrive through
                    // the billing service's broadcasts.
                    activity.startIntentSender(purchaseIntent.getIntentSender(), null, 0, 0, 0);
                } catch (IntentSender.SendIntentException e) {
                    LOG.e(e, "starting the buy page failed");
                }
            }
        });
    }

    void postBillingSupported(final boolean supported) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onBillingSupported(supported);
            }
        });
    }

    /**
     * Passes the RequestPurchase itself, so the subclass can read its productId and
     * developerPayload.
     */
    void postRequestPurchaseResponse(final BillingService.RequestPurchase request,
            final Consts.ResponseCode responseCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onRequestPurchaseResponse(request, responseCode);
            }
        });
    }

    void postPurchaseStateChange(final Consts.PurchaseState purchaseState, final String itemId,
            final long purchaseTime, final String developerPayload) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onPurchaseStateChange(purchaseState, itemId, purchaseTime, developerPayload);
            }
        });
    }
}
