package de.valmevan.android.billing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.widget.ImageView;

import de.valmevan.android.App;
import de.valmevan.android.R;
import de.valmevan.android.activities.Donate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingServiceTest {

    /** An older market billing service, installed by the test only: answers as told, keeps requests. */
    static class Market extends Binder {
        final List<Bundle> requests = new ArrayList<>();
        final int checkResponseCode;

        Market(int checkResponseCode) {
            this.checkResponseCode = checkResponseCode;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(Consts.MARKET_BILLING_SERVICE_DESCRIPTOR);
            data.readInt();
            Bundle request = Bundle.CREATOR.createFromParcel(data);
            requests.add(request);
            String method = request.getString(Consts.BILLING_REQUEST_METHOD);
            Bundle response = new Bundle();
            response.putInt(Consts.BILLING_RESPONSE_RESPONSE_CODE, Consts.CHECK_BILLING_SUPPORTED.equals(method) ? checkResponseCode : 0);
            if (Consts.REQUEST_PURCHASE.equals(method)) {
                response.putParcelable(Consts.BILLING_RESPONSE_PURCHASE_INTENT, PendingIntent.getActivity(
                        RuntimeEnvironment.getApplication(), 0, new Intent("buy"), PendingIntent.FLAG_IMMUTABLE));
            }
            reply.writeNoException();
            reply.writeInt(1);
            response.writeToParcel(reply, 0);
            return true;
        }

        String method(int i) {
            return requests.get(i).getString(Consts.BILLING_REQUEST_METHOD);
        }
    }

    private static Market install(int checkResponseCode) {
        Market market = new Market(checkResponseCode);
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName(Consts.MARKET_PACKAGE, "MarketBillingService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForService(component,
                new IntentFilter(Consts.MARKET_BILLING_SERVICE_ACTION));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(Consts.MARKET_BILLING_SERVICE_ACTION).setPackage(Consts.MARKET_PACKAGE), component, market);
        return market;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusingServiceIsUnsupported() {
        Market market = install(Consts.ResponseCode.RESULT_BILLING_UNAVAILABLE.ordinal());
        Donate donate = Robolectric.buildActivity(Donate.class).setup().get();
        idle();
        assertEquals(Consts.CHECK_BILLING_SUPPORTED, market.method(0));
        assertEquals(donate.getString(R.string.purchase_error_billing_not_supported), ShadowToast.getTextOfLatestToast());
        assertTrue(donate.isFinishing());
    }

    @Test
    public void finishedPurchaseSetsFlagAndIsConfirmed() {
        Market market = install(0);
        Donate donate = Robolectric.buildActivity(Donate.class).setup().get();
        idle();
        assertFalse(donate.isFinishing());
        donate.findViewById(R.id.button_donate_2).performClick();
        idle();
        assertEquals("donate_2", market.requests.get(1).getString(Consts.BILLING_REQUEST_ITEM_ID));
        assertNotNull(shadowOf(donate).getLastIntentSenderRequest());

        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Consts.ACTION_NOTIFY).putExtra(Consts.NOTIFICATION_ID, "n1"));
        idle();
        assertEquals(Consts.GET_PURCHASE_INFORMATION, market.method(2));
        assertArrayEquals(new String[] { "n1" }, market.requests.get(2).getStringArray(Consts.BILLING_REQUEST_NOTIFY_IDS));
        app.sendBroadcast(new Intent(Consts.ACTION_PURCHASE_STATE_CHANGED).putExtra(Consts.INAPP_SIGNED_DATA,
                "{\"nonce\":1,\"orders\":[{\"notificationId\":\"n1\",\"productId\":\"donate_2\","
                        + "\"purchaseState\":0,\"purchaseTime\":5}]}"));
        idle();
        assertTrue(App.getApp().getDonateSharedPreferences().getBoolean("donate_2", false));
        assertEquals(donate.getString(R.string.purchase_donation_ok), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.button_donate_2_purchased, shadowOf(
                ((ImageView) donate.findViewById(R.id.button_donate_2)).getDrawable()).getCreatedFromResId());
        assertEquals(Consts.CONFIRM_NOTIFICATIONS, market.method(3));
    }
}
