/*
 * Talks to the market's billing service through one raw binder transaction per request. run()
 * either sends at once or queues the request and binds. onServiceConnected then drains the queue
 * in order, and a failed bind fails every queued request through onFailed. Each request builds its
 * own Bundle; send() performs the call and passes the decoded response code to the request's
 * onResponse, which reports through the static ResponseHandler. A notify broadcast triggers
 * GetPurchaseInformation, whose signed-data broadcast is recorded order by order and then
 * confirmed. setContext must run before any request or unbind, because both use the stored
 * context.
 */
package de.valmevan.android.billing;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import de.valmevan.android.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.LinkedList;

/**
 * The older version's billing client. It binds the market's older billing service on first use,
 * sends its requests once connected, and hears the market's purchase broadcasts while a context
 * is set. Where the service is missing or refuses, the observer hears onBillingSupported(false).
 * Runs on the UI thread.
 */
public class BillingService implements ServiceConnection {

    private static final Logger LOG = Logger.get(BillingService.class);

    /**
     * The explicit package limits the bind to the market app. run() uses the same intent with
     * resolveService to check that the service exists before binding.
     */
    private static final Intent MARKET_BILLING_SERVICE_INTENT =
            new Intent(Consts.MARKET_BILLING_SERVICE_ACTION).setPackage(Consts.MARKET_PACKAGE);

    /**
     * First-in, first-out queue of requests waiting for the connection. It is emptied in insertion
     * order, either by sending or by failing every entry.
     */
    private final LinkedList<BillingRequest> pendingRequests = new LinkedList<>();
    private Context context;
    /**
     * Non-null only while connected, in which case run() sends directly. Cleared by
     * onServiceDisconnected and unbind().
     */
    private IBinder service;
    /**
     * True from a successful bindService until unbind(). It keeps run() from binding again while a
     * connection is still pending.
     */
    private boolean bound;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The market announces a changed order by id, then answers the question for it with
            // the orders' data.
            if (Consts.ACTION_NOTIFY.equals(intent.getAction())) {
                // Goes through run(), so the information request is queued if the service is not
                // connected yet.
                run(new GetPurchaseInformation(intent.getStringExtra(Consts.NOTIFICATION_ID)));
            } else {
                // Under the filter from setContext, the only other action is
                // PURCHASE_STATE_CHANGED.
                purchaseStateChanged(intent.getStringExtra(Consts.INAPP_SIGNED_DATA));
            }
        }
    };

    /** A request to the service; every answer carries a response code. */
    abstract class BillingRequest {

        /**
         * The BILLING_REQUEST value that tells the service which request this is.
         */
        private final String method;

        BillingRequest(String method) {
            this.method = method;
        }

        /**
         * Every request carries its method, API version 1 and this app's package name. Subclasses
         * add their own keys on top of this Bundle. It reads context, so setContext must have run.
         */
        Bundle makeRequest() {
            Bundle request = new Bundle();
            request.putString(Consts.BILLING_REQUEST_METHOD, method);
            request.putInt(Consts.BILLING_REQUEST_API_VERSION, 1);
            request.putString(Consts.BILLING_REQUEST_PACKAGE_NAME, context.getPackageName());
            return request;
        }

        /**
         * The default ignores the answer. Only CheckBillingSupported and RequestPurchase override
         * it, so only those two report anything.
         */
        void onResponse(Consts.ResponseCode responseCode, Bundle response) {
        }

        /**
         * Called when the binder call throws or the service cannot be bound at all.
         */
        void onFailed() {
        }
    }

    class CheckBillingSupported extends BillingRequest {

        CheckBillingSupported() {
            super(Consts.CHECK_BILLING_SUPPORTED);
        }

        @Override
        void onResponse(Consts.ResponseCode responseCode, Bundle response) {
            // Any code other than RESULT_OK, including RESULT_ERROR for an unreadable answer,
            // counts as unsupported.
            ResponseHandler.checkBillingSupportedResponse(responseCode == Consts.ResponseCode.RESULT_OK);
        }

        @Override
        void onFailed() {
            ResponseHandler.checkBillingSupportedResponse(false);
        }
    }

    public class RequestPurchase extends BillingRequest {

        public final String productId;
        public final String developerPayload;

        RequestPurchase(String productId, String developerPayload) {
            super(Consts.REQUEST_PURCHASE);
            this.productId = productId;
            this.developerPayload = developerPayload;
        }

        @Override
        Bundle makeRequest() {
            Bundle request = super.makeRequest();
            request.putString(Consts.BILLING_REQUEST_ITEM_ID, productId);
            // A null payload leaves the key out rather than storing a null string.
            if (developerPayload != null) {
                request.putString(Consts.BILLING_REQUEST_DEVELOPER_PAYLOAD, developerPayload);
            }
            return request;
        }

        @Override
        void onResponse(Consts.ResponseCode responseCode, Bundle response) {
            // An accepted request answers with the market's buy page.
            if (responseCode == Consts.ResponseCode.RESULT_OK) {
                ResponseHandler.buyPageIntentResponse(
                        (PendingIntent) response.getParcelable(Consts.BILLING_RESPONSE_PURCHASE_INTENT));
            }
            // Reported for every answer, error codes included, after any buy page has been posted.
            ResponseHandler.responseCodeReceived(this, responseCode);
        }

        @Override
        void onFailed() {
            // A request that never reached the service is reported as RESULT_SERVICE_UNAVAILABLE.
            ResponseHandler.responseCodeReceived(this, Consts.ResponseCode.RESULT_SERVICE_UNAVAILABLE);
        }
    }

    /** Named by PurchaseObserver; nothing here restores transactions. */
    public class RestoreTransactions {
    }

    class GetPurchaseInformation extends BillingRequest {

        private final String notifyId;

        GetPurchaseInformation(String notifyId) {
            super(Consts.GET_PURCHASE_INFORMATION);
            this.notifyId = notifyId;
        }

        @Override
        Bundle makeRequest() {
            Bundle request = super.makeRequest();
            // A fresh nonce for each request.
            request.putLong(Consts.BILLING_REQUEST_NONCE, new SecureRandom().nextLong());
            // Asks only about the one notification that triggered this request.
            request.putStringArray(Consts.BILLING_REQUEST_NOTIFY_IDS, new String[] { notifyId });
            return request;
        }
    }

    class ConfirmNotifications extends BillingRequest {

        /**
         * Every notification id from one purchase-state broadcast, in the order of its orders.
         */
        private final String[] notifyIds;

        ConfirmNotifications(String[] notifyIds) {
            super(Consts.CONFIRM_NOTIFICATIONS);
            this.notifyIds = notifyIds;
        }

        @Override
        Bundle makeRequest() {
            Bundle request = super.makeRequest();
            request.putStringArray(Consts.BILLING_REQUEST_NOTIFY_IDS, notifyIds);
            return request;
        }
    }

    /**
     * Also registers for the market's purchase broadcasts, until unbind().
     */
    public void setContext(Context context) {
        // unbind() unregisters the receiver through the context stored here.
        this.context = context;
        IntentFilter filter = new IntentFilter(Consts.ACTION_NOTIFY);
        filter.addAction(Consts.ACTION_PURCHASE_STATE_CHANGED);
        context.registerReceiver(receiver, filter);
    }

    /**
     * The answer goes to the observer's onBillingSupported.
     */
    public boolean checkBillingSupported() {
        // Returns false only when binding failed. onFailed has then already reported unsupported.
        return run(new CheckBillingSupported());
    }

    /**
     * False when the service can't be reached; else the answer starts the buy page.
     */
    public boolean requestPurchase(String productId, String developerPayload) {
        return run(new RequestPurchase(productId, developerPayload));
    }

    /**
     * Unregistering needs the receiver registered by setContext. The binding is only released if a
     * bind succeeded.
     */
    public void unbind() {
        context.unregisterReceiver(receiver);
        if (bound) {
            context.unbindService(this);
            bound = false;
            service = null;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Requests queued before the connection go out in the order they were queued.
        service = binder;
        while (!pendingRequests.isEmpty()) {
            send(pendingRequests.remove());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // bound stays true, so later requests queue and wait for a reconnect instead of binding
        // again.
        service = null;
    }

    /**
     * Sends the request now or, while not connected, once connected; false when the service is
     * missing or can't be bound (the waiting requests then fail).
     */
    private boolean run(BillingRequest request) {
        if (service != null) {
            send(request);
            return true;
        }
        // The request is queued before binding, so a failed bind fails it together with any
        // earlier ones.
        pendingRequests.add(request);
        if (!bound) {
            // The && short-circuits: bindService is not attempted when no matching service
            // resolves.
            bound = context.getPackageManager().resolveService(MARKET_BILLING_SERVICE_INTENT, 0) != null
                    && context.bindService(MARKET_BILLING_SERVICE_INTENT, this, Context.BIND_AUTO_CREATE);
            if (!bound) {
                LOG.w("market billing service not available");
                // Each waiting request hears onFailed. For example, a RequestPurchase reports
                // RESULT_SERVICE_UNAVAILABLE and a CheckBillingSupported reports false.
                while (!pendingRequests.isEmpty()) {
                    pendingRequests.remove().onFailed();
                }
                return false;
            }
        }
        // True here means queued or sent, not answered.
        return true;
    }

    private void send(BillingRequest request) {
        // Both parcels come from the pool and are returned in the finally block, whether the call
        // succeeds or throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The service's one method, Bundle sendBillingRequest(Bundle), as a binder call.
            data.writeInterfaceToken(Consts.MARKET_BILLING_SERVICE_DESCRIPTOR);
            // A 1 marks a non-null Bundle argument that follows. The reply uses the same flag,
            // which is read below.
            data.writeInt(1);
            request.makeRequest().writeToParcel(data, 0);
            // Flag 0 makes this a synchronous call that blocks until the service answers.
            service.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // Rethrows any exception the service wrote into the reply before its result is read.
            reply.readException();
            // A null reply Bundle becomes Bundle.EMPTY, so the code lookup below falls back to its
            // default.
            Bundle response = reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : Bundle.EMPTY;
            // A missing code defaults to RESULT_ERROR's ordinal, and out-of-range numbers also map
            // to RESULT_ERROR. For example, 3 reads as RESULT_BILLING_UNAVAILABLE and 9 as
            // RESULT_ERROR.
            request.onResponse(Consts.ResponseCode.valueOf(response.getInt(Consts.BILLING_RESPONSE_RESPONSE_CODE,
                    Consts.ResponseCode.RESULT_ERROR.ordinal())), response);
        } catch (RemoteException e) {
            LOG.w(e, "billing request failed");
            request.onFailed();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Records each order of the market's purchase data, then confirms the orders' notifications.
     */
    private void purchaseStateChanged(String signedData) {
        try {
            JSONArray orders = new JSONObject(signedData).getJSONArray("orders");
            // One id slot for each order, filled at the same index as that order.
            String[] notifyIds = new String[orders.length()];
            for (int i = 0; i < orders.length(); i++) {
                JSONObject order = orders.getJSONObject(i);
                // Unknown state numbers read as CANCELED, so they set no purchase flag. For
                // example, 0 is PURCHASED and 2 is REFUNDED. A missing developerPayload becomes
                // null.
                ResponseHandler.purchaseResponse(Consts.PurchaseState.valueOf(order.getInt("purchaseState")),
                        order.getString("productId"), order.getLong("purchaseTime"),
                        order.optString("developerPayload", null));
                // A missing notificationId throws after earlier orders were already reported, and
                // then nothing is confirmed.
                notifyIds[i] = order.getString("notificationId");
            }
            // Every order is confirmed in one request, after all of them have been recorded.
            run(new ConfirmNotifications(notifyIds));
        } catch (JSONException e) {
            // Unreadable data reports no further orders and confirms none.
            LOG.e(e, "unreadable purchase data");
        }
    }
}
