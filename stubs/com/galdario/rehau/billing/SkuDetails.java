/*
 * Stand-in for Google Play billing's product details: the store's price of a SKU.
 */
package com.galdario.rehau.billing;

public class SkuDetails {

	private String price;

	public String getPrice() {
		// Always null, since nothing sets the price; the real class reads it from the store's
		// JSON.
		return price;
	}
}
