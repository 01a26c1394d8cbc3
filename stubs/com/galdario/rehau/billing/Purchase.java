/*
 * Stand-in for Google Play billing's purchase: the SKU bought, with an empty developer payload.
 */
package com.galdario.rehau.billing;

public class Purchase {

	private String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getDeveloperPayload() {
		// Always empty here; the real purchase returns the payload sent with the purchase.
		return "";
	}

	public String toString() {
		return "{\"productId\":\"" + sku + "\"}";
	}
}
