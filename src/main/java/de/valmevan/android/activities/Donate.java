/*
 * Lets the user buy one of four donation products through in-app billing and shows which ones were
 * already bought. On creation it gives a BillingService this activity as context, registers a
 * purchase observer with ResponseHandler and asks whether billing is supported; the observer's
 * callbacks then report that answer and purchase results and refresh the buttons. Registration
 * follows the visible lifetime, removed in onStop and added again in onStart, and the service is
 * unbound in onDestroy. Each button's image comes from a boolean in the donate shared preferences
 * under the same product id that its click purchases.
 */
package de.valmevan.android.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import de.valmevan.android.App;
import de.valmevan.android.R;
import de.valmevan.android.billing.BillingService;
import de.valmevan.android.billing.Consts;
import de.valmevan.android.billing.PurchaseObserver;
import de.valmevan.android.billing.ResponseHandler;

public class Donate extends Activity implements View.OnClickListener {

    private static final String TAG = Donate.class.getSimpleName();

    // some helper stuff for in app billing
    private BillingService mBillingService;
    /**
     * Receives billing callbacks for this screen, but only while registered with ResponseHandler.
     */
    private DonationsPurchaseObserver mDonationsPurchaseObserver;
    /**
     * Created in onCreate on the main thread and handed to the observer's base class.
     */
    private Handler mHandler;

    private ImageView buttonDonate1;
    private ImageView buttonDonate2;
    private ImageView buttonDonate3;
    private ImageView buttonDonate4;
    
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.donate);

        sharedPreferences = App.getApp().getDonateSharedPreferences();

        buttonDonate1 = (ImageView) findViewById(R.id.button_donate_1);
        buttonDonate2 = (ImageView) findViewById(R.id.button_donate_2);
        buttonDonate3 = (ImageView) findViewById(R.id.button_donate_3);
        buttonDonate4 = (ImageView) findViewById(R.id.button_donate_4);

        // setup in app billing
        mHandler = new Handler();
        mDonationsPurchaseObserver = new DonationsPurchaseObserver(mHandler);
        mBillingService = new BillingService();
        mBillingService.setContext(this);
        ResponseHandler.register(mDonationsPurchaseObserver);
        // The answer arrives later in onBillingSupported, which closes the screen when billing is
        // not supported.
        mBillingService.checkBillingSupported();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBillingService.unbind();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers the observer again after onStop removed it, so callbacks resume when the
        // screen is shown again.
        ResponseHandler.register(mDonationsPurchaseObserver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ResponseHandler.unregister(mDonationsPurchaseObserver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Buttons are refreshed on every resume, so a purchase recorded while the screen was
        // hidden shows up on return.
        updateDonateButtons();
    }

    /**
     * A missing preference counts as not bought; e.g. with only donate_3 stored as true, the third
     * button shows its purchased image and the other three their normal ones.
     */
    private void updateDonateButtons() {
        boolean donate1Purchased = sharedPreferences.getBoolean("donate_1", false);
        boolean donate2Purchased = sharedPreferences.getBoolean("donate_2", false);
        boolean donate3Purchased = sharedPreferences.getBoolean("donate_3", false);
        boolean donate4Purchased = sharedPreferences.getBoolean("donate_4", false);
        buttonDonate1.setImageResource(donate1Purchased ? R.drawable.button_donate_1_purchased
                : R.drawable.button_donate_1);
        buttonDonate2.setImageResource(donate2Purchased ? R.drawable.button_donate_2_purchased
                : R.drawable.button_donate_2);
        buttonDonate3.setImageResource(donate3Purchased ? R.drawable.button_donate_3_purchased
                : R.drawable.button_donate_3);
        buttonDonate4.setImageResource(donate4Purchased ? R.drawable.button_donate_4_purchased
                : R.drawable.button_donate_4);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_donate_1:
                purchase("donate_1");
                break;

            case R.id.button_donate_2:
                purchase("donate_2");
                break;

            case R.id.button_donate_3:
                purchase("donate_3");
                break;

            case R.id.button_donate_4:
                purchase("donate_4");
                break;
        }
    }

    private void purchase(String productId) {
        // A false return from requestPurchase shows the same billing-not-supported message as the
        // startup check; otherwise the outcome is reported later through the observer.
        if (!mBillingService.requestPurchase(productId, null)) {
            Toast.makeText(getApplicationContext(), R.string.purchase_error_billing_not_supported,
                    Toast.LENGTH_LONG).show();
        }
    }

    private class DonationsPurchaseObserver extends PurchaseObserver {

        public DonationsPurchaseObserver(Handler handler) {
            super(Donate.this, handler);
        }

        @Override
        public void onBillingSupported(boolean supported) {
            // Without billing support the screen is closed right after the message.
            if (!supported) {
                Toast.makeText(getApplicationContext(), R.string.purchase_error_billing_not_supported,
                        Toast.LENGTH_LONG).show();
                finish();
            }
        }

        @Override
        public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId, long purchaseTime,
                String developerPayload) {

            // Only purchased and canceled states get a message; any other state just refreshes the
            // buttons below.
            if (purchaseState == Consts.PurchaseState.PURCHASED) {
                Toast.makeText(getApplicationContext(), R.string.purchase_donation_ok, Toast.LENGTH_LONG)
                        .show();
            } else if (purchaseState == Consts.PurchaseState.CANCELED) {
                Toast.makeText(getApplicationContext(), R.string.purchase_donation_canceled,
                        Toast.LENGTH_LONG).show();
            }

            updateDonateButtons();
        }

        /**
         * Request and restore responses get no handling here; the screen reacts only to purchase
         * state changes.
         */
        @Override
        public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
                Consts.ResponseCode responseCode) {
        }

        @Override
        public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
                Consts.ResponseCode responseCode) {
        }

    }
}
