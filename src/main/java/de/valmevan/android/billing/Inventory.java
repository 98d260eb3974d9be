/*
 * Collects product and purchase details keyed by product id, so it can answer whether an item is
 * offered or already owned.
 */
package de.valmevan.android.billing;

import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import java.util.Map;

public class Inventory {

	private Map<String, ProductDetails> productDetails = new ArrayMap<>();
	private Map<String, PurchaseDetails> purchaseDetails = new ArrayMap<>();

	public void addProductDetails(ProductDetails details) {
		// A second entry with the same product id replaces the earlier one.
		productDetails.put(details.productId, details);
	}

	public void addPurchaseDetails(PurchaseDetails details) {
		purchaseDetails.put(details.productId, details);
	}

	public Map<String, ProductDetails> getProductDetails() {
		// Returns the live map, so changes made by a caller alter this inventory.
		return productDetails;
	}

	public Map<String, PurchaseDetails> getPurchaseDetails() {
		return purchaseDetails;
	}

	public boolean isAvailable(String productId) {
		return productDetails.containsKey(productId);
	}

	public boolean isOwned(String productId) {
		return purchaseDetails.containsKey(productId);
	}

	@Nullable
	public PurchaseDetails getPurchaseDetails(String productId) {
		return purchaseDetails.get(productId);
	}
}
