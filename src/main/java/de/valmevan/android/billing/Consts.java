package de.valmevan.android.billing;

// SKELETON: to be written (issue 8)
public class Consts {

    public enum ResponseCode {
        RESULT_OK, RESULT_USER_CANCELED, RESULT_ERROR
    }

    public enum PurchaseState {
        PURCHASED, CANCELED, REFUNDED
    }
}
