/*
 * Holds a billing product id and prints it for logging.
 */
package de.valmevan.android.billing;

public class ProductDetails {

	public String productId;

	@Override
	public String toString() {
		return "ProductDetails{" +
				"productId='" + productId + '\'' +
				'}';
	}
}
