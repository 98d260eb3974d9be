package de.valmevan.android.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;

import de.valmevan.android.App;
import de.valmevan.android.R;
import de.valmevan.android.activities.Donate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.MarketBillingStandIn;

/**
 * Drives the Donate activity against MarketBillingStandIn. With no market installed, or with one
 * that answers billing-unavailable, the activity shows the not-supported toast and finishes. With
 * a market that sells, clicking the second donate button stores the donate_2 preference and shows
 * a confirmation toast. It also swaps the button image and asks four billing methods in a fixed
 * order.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingServiceTest {

    /** The market stand-in made, by the tests alone, to refuse billing or to take payment; keeps the methods asked. */
    static class Market extends MarketBillingStandIn {
        /**
         * The BILLING_REQUEST_METHOD of each request, in arrival order, so that a test can assert
         * the exact sequence.
         */
        final List<String> methods = new ArrayList<>();
        /**
         * When false, every request is answered as unavailable instead of being passed to the
         * parent class.
         */
        final boolean supported;

        Market(boolean supported) {
            this.supported = supported;
        }

        @Override
        protected Bundle answer(Bundle request) {
            // The method is recorded before the branch, so refused requests appear in the list
            // too.
            methods.add(request.getString(Consts.BILLING_REQUEST_METHOD));
            if (supported) {
                return super.answer(request);
            }
            Bundle refused = new Bundle();
            // The response code is put in as the enum's ordinal, the int form the answer bundle
            // carries.
            refused.putInt(Consts.BILLING_RESPONSE_RESPONSE_CODE, Consts.ResponseCode.RESULT_BILLING_UNAVAILABLE.ordinal());
            return refused;
        }

        @Override
        protected int purchaseState(String productId) {
            // Every product reports PURCHASED, so a purchase started here always ends as paid.
            return Consts.PurchaseState.PURCHASED.ordinal();
        }
    }

    /**
     * Idling the main looper runs the work the activity posted during setup, so its toast and
     * finish are visible to the assertions that follow.
     */
    private static Donate openDonate() {
        Donate donate = Robolectric.buildActivity(Donate.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return donate;
    }

    @Test
    public void missingOrRefusingServiceIsUnsupported() {
        // No market has been installed yet in this test, and that case must also end as
        // unsupported.
        Donate donate = openDonate();
        assertEquals(donate.getString(R.string.purchase_error_billing_not_supported), ShadowToast.getTextOfLatestToast());
        assertTrue(donate.isFinishing());

        // Without a reset, the next toast assertion could pass on the toast left by the first
        // case.
        ShadowToast.reset();
        Market market = new Market(false);
        MarketBillingStandIn.install(market);
        donate = openDonate();
        // Only the support check is asked: the refusal stops the flow before any purchase request.
        assertEquals(Arrays.asList(Consts.CHECK_BILLING_SUPPORTED), market.methods);
        assertEquals(donate.getString(R.string.purchase_error_billing_not_supported), ShadowToast.getTextOfLatestToast());
        assertTrue(donate.isFinishing());
    }

    @Test
    public void paidPurchaseSetsFlagAndIsConfirmed() {
        Market market = new Market(true);
        MarketBillingStandIn.install(market);
        Donate donate = openDonate();
        donate.findViewById(R.id.button_donate_2).performClick();
        // Idling delivers the market's purchase answers, which set the preference, show the toast
        // and change the drawable.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(App.getApp().getDonateSharedPreferences().getBoolean("donate_2", false));
        assertEquals(donate.getString(R.string.purchase_donation_ok), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.button_donate_2_purchased, shadowOf(
                ((ImageView) donate.findViewById(R.id.button_donate_2)).getDrawable()).getCreatedFromResId());
        // The purchase flow asks for support, requests the purchase, fetches its information, then
        // confirms the notifications.
        assertEquals(Arrays.asList(Consts.CHECK_BILLING_SUPPORTED, Consts.REQUEST_PURCHASE,
                Consts.GET_PURCHASE_INFORMATION, Consts.CONFIRM_NOTIFICATIONS), market.methods);
    }
}
