/*
 * Stand-in for the Android Market's older billing service (MarketBillingService, the binder
 * interface com.android.vending.billing.IMarketBillingService with its one method
 * Bundle sendBillingRequest(Bundle)), which a device has in the package com.android.vending and
 * which no registry serves. It answers as a store that takes no payment: billing is supported; a
 * purchase request is answered with a buy page, and the order for the product asked for then ends
 * CANCELED, told through the market's broadcasts (IN_APP_NOTIFY with the order's notification id;
 * on GET_PURCHASE_INFORMATION for that id, PURCHASE_STATE_CHANGED with the order);
 * CONFIRM_NOTIFICATIONS drops the orders it confirms. install() puts it where a device has it: a
 * service of com.android.vending resolving the BIND action (the package manager) and bound
 * through bindService. A test may install its own subclass instead.
 */
package stubs;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

public class MarketBillingStandIn extends Binder {

    public static final String ACTION = "com.android.vending.billing.MarketBillingService.BIND";
    public static final ComponentName COMPONENT =
            new ComponentName("com.android.vending", "com.android.vending.billing.MarketBillingService");
    static final String DESCRIPTOR = "com.android.vending.billing.IMarketBillingService";
    static final String BUY_PAGE = "com.android.vending.billing.BUY";

    static final int RESULT_OK = 0;
    static final int RESULT_DEVELOPER_ERROR = 5;
    static final int CANCELED = 1;

    private final Application application = RuntimeEnvironment.getApplication();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The orders whose notification is not yet confirmed, by notification id. */
    private final Map<String, JSONObject> unconfirmed = new HashMap<>();
    private int orderCount;

    /** Makes the service resolvable and bindable in the running application, as on a device. */
    public static void install(MarketBillingStandIn service) {
        StubEnvironment.installService(COMPONENT, ACTION, service);
    }

    /** sendBillingRequest(Bundle), the service's one binder call. */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        Bundle response = answer(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle());
        reply.writeNoException();
        reply.writeInt(1);
        response.writeToParcel(reply, 0);
        return true;
    }

    /** The answer to one request; the broadcasts it causes follow on the main looper. */
    protected Bundle answer(Bundle request) {
        String packageName = request.getString("PACKAGE_NAME");
        String[] notifyIds = request.getStringArray("NOTIFY_IDS");
        Bundle response = new Bundle();
        int code = RESULT_OK;
        try {
            switch (String.valueOf(request.getString("BILLING_REQUEST"))) {
                case "CHECK_BILLING_SUPPORTED":
                    break;
                case "REQUEST_PURCHASE":
                    String notificationId = "order." + ++orderCount;
                    String productId = request.getString("ITEM_ID");
                    unconfirmed.put(notificationId, new JSONObject().put("notificationId", notificationId)
                            .put("productId", productId).put("purchaseState", purchaseState(productId))
                            .put("purchaseTime", System.currentTimeMillis())
                            .putOpt("developerPayload", request.getString("DEVELOPER_PAYLOAD")));
                    response.putParcelable("PURCHASE_INTENT", PendingIntent.getActivity(application, orderCount,
                            new Intent(BUY_PAGE).setPackage(COMPONENT.getPackageName()), PendingIntent.FLAG_IMMUTABLE));
                    broadcast(new Intent("com.android.vending.billing.IN_APP_NOTIFY")
                            .putExtra("notification_id", notificationId), packageName);
                    break;
                case "GET_PURCHASE_INFORMATION":
                    JSONArray orders = new JSONArray();
                    for (String notifyId : notifyIds) {
                        if (unconfirmed.containsKey(notifyId)) {
                            orders.put(unconfirmed.get(notifyId));
                        }
                    }
                    String signedData = new JSONObject().put("nonce", request.getLong("NONCE"))
                            .put("orders", orders).toString();
                    broadcast(new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED")
                            .putExtra("inapp_signed_data", signedData), packageName);
                    break;
                case "CONFIRM_NOTIFICATIONS":
                    for (String notifyId : notifyIds) {
                        unconfirmed.remove(notifyId);
                    }
                    break;
                default:
                    code = RESULT_DEVELOPER_ERROR;
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        response.putInt("RESPONSE_CODE", code);
        return response;
    }

    /** No payment is taken here, so every order ends canceled. */
    protected int purchaseState(String productId) {
        return CANCELED;
    }

    private void broadcast(final Intent intent, String packageName) {
        intent.setPackage(packageName);
        mainHandler.post(() -> application.sendBroadcast(intent));
    }
}
