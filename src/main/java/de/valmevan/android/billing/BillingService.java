package de.valmevan.android.billing;

import android.content.Context;

// SKELETON: to be written (issue 8)
public class BillingService {

    public class RequestPurchase {
    }

    public class RestoreTransactions {
    }

    public void setContext(Context context) {
    }

    public boolean checkBillingSupported() {
        return false;
    }

    public boolean requestPurchase(String productId, String developerPayload) {
        return false;
    }

    public void unbind() {
    }
}
