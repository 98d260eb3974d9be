/*
 * Pairs a purchased product id with its purchase token; Inventory stores these keyed by productId.
 */
package de.valmevan.android.billing;

public class PurchaseDetails {

	public String productId;
	public String purchaseToken;

	@Override
	public String toString() {
		return "PurchaseDetails{" +
				"productId='" + productId + '\'' +
				", purchaseToken='" + purchaseToken + '\'' +
				'}';
	}
}
