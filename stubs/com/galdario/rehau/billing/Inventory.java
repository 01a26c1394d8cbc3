/*
 * Stand-in for Google Play billing's inventory: the purchases the user owns, empty unless a
 * test adds one. The store stand-in has no product details.
 */
package com.galdario.rehau.billing;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

	private Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	public void addPurchase(String sku) {
		purchases.put(sku, new Purchase(sku));
	}

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}

	public SkuDetails getSkuDetails(String sku) {
		// Always null here; the real inventory returns the queried store details for a SKU.
		return null;
	}
}
