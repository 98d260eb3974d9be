package de.valmevan.android.billing;

// SKELETON: to be written (issue 8)
public class ResponseHandler {

    public static synchronized void register(PurchaseObserver observer) {
    }

    public static synchronized void unregister(PurchaseObserver observer) {
    }
}
