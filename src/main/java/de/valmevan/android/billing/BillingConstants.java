/*
 * Billing API version and item type that are sent with the billing support check.
 */
package de.valmevan.android.billing;

public interface BillingConstants {

	int BILLING_VERSION = 3;
	String ITEM_TYPE_INAPP = "inapp"; //NON-NLS
}
