package de.valmevan.android.activities;

import de.greenrobot.event.EventBus;
import de.valmevan.android.billing.Billing;
import de.valmevan.android.billing.PurchaseDetails;

import javax.inject.Inject;

// SKELETON: to be written (issue 4)
public class Main extends PurchaseActivity {

    @Inject
    EventBus eventBus;

    @Inject
    Billing billing;

    @Override
    protected void onPurchaseSuccess(PurchaseDetails purchaseDetails) {
    }

    @Override
    protected void onPurchaseCanceled() {
    }

    @Override
    protected void onPurchaseError() {
    }
}
