/*
 * Base activity for in-app purchases. startPurchase asks Billing for a purchase PendingIntent and
 * launches it on the UI thread. onActivityResult then maps the returned result code to success,
 * cancel or error. Success passes the parsed PurchaseDetails to the subclass, while cancel and
 * error show a snackbar and then call the matching abstract hook. Billing is Lazy, so it is built
 * on the first purchase or result rather than at injection.
 */
package de.valmevan.android.activities;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;

import dagger.Lazy;

import de.valmevan.android.R;
import de.valmevan.android.billing.Billing;
import de.valmevan.android.billing.PurchaseDetails;
import de.valmevan.android.util.Logger;

import javax.inject.Inject;

public abstract class PurchaseActivity extends AppCompatActivity {

    /**
     * Marks results coming from the purchase flow; onActivityResult passes any other request code
     * on to the superclass.
     */
    private static final int REQUEST_CODE_PURCHASE = 0;
    private static final Logger LOGGER = Logger.get(PurchaseActivity.class);

    @Inject Lazy<Billing> billing;

    public void startPurchase(final String productId, final String purchaseToken) {
         billing.get().providePurchaseIntent(productId, purchaseToken, new Billing.ResultListener<PendingIntent>() {
             @Override
             public void onSuccess(final PendingIntent result) {
                 LOGGER.d("received purchase intent for %s", productId);
                 // Posting to the UI thread keeps the launch on the main thread, whichever thread
                 // delivers onSuccess.
                 runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                         try {
                             // An empty fill-in Intent and zero flag mask, flag values and extra
                             // flags send the PendingIntent unchanged.
                             startIntentSenderForResult(
                                     result.getIntentSender(),
                                     REQUEST_CODE_PURCHASE,
                                     new Intent(),
                                     0, 0, 0
                             );
                         } catch (IntentSender.SendIntentException e) {
                             handleError("unable to start purchase intent");
                         }
                     }
                 });
             }

             @Override
             public void onError() {
                 handleError(String.format("error providing purchase intent for %s", productId));
             }
         });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PURCHASE) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    try {
                        // Any exception from parsing the result intent, not only checked ones, is
                        // reported as an error instead of a success.
                        handleSuccess(billing.get().getPurchaseDetailsFromResultIntent(data));
                    } catch (Exception e) {
                        handleError(String.format("purchase was not successful: %s", e.getMessage()));
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    handleCancel();
                    break;
                // Any other result code ends as an error that names it; for example, resultCode 2
                // logs "result code is 2".
                default:
                    handleError(String.format("purchase was not successful, result code is %s", resultCode));
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void handleSuccess(PurchaseDetails purchaseDetails) {
        LOGGER.d("purchase was successful: %s", purchaseDetails);
        // Success shows no snackbar. onPurchaseSuccess is called directly on the thread running
        // onActivityResult, which is the main thread.
        onPurchaseSuccess(purchaseDetails);
    }

    private void handleCancel() {
        LOGGER.d("purchase was canceled");
        showSnackBar(R.string.purchase_canceled);
        onPurchaseCanceled();
    }

    /**
     * Callers include billing callbacks as well as onActivityResult, so posting to the UI thread
     * makes the log, snackbar and hook always run on the main thread.
     */
    protected void handleError(final String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LOGGER.w(error);
                showSnackBar(R.string.purchase_error);
                onPurchaseError();
            }
        });
    }

    private void showSnackBar(int textId) {
        // Subclass layouts need a view with the id coordinator_layout.
        Snackbar.make(findViewById(R.id.coordinator_layout), textId, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Subclass hooks, all called on the main thread. Success receives the parsed details, and
     * cancel and error are called after their snackbar is shown.
     */
    protected abstract void onPurchaseSuccess(PurchaseDetails purchaseDetails);
    protected abstract void onPurchaseCanceled();
    protected abstract void onPurchaseError();

}
