/*
 * Stand-in for Google Play's in-app billing helper. No store is reached and nothing is ever
 * bought: a purchase answers that the user cancelled, unless the inventory already holds the
 * SKU, which answers "already owned" (response 7). Only a test puts a purchase into the inventory.
 */
package com.galdario.rehau.billing;

import android.app.Activity;
import android.content.Intent;

public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;

	private Inventory inventory = new Inventory();

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public Inventory getInventory() {
		return inventory;
	}

	/**
	 * Always true here; Google's helper answers what the billing service reported during setup.
	 */
	public boolean subscriptionsSupported() {
		return true;
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		launchPurchaseFlow(act, sku, "inapp", requestCode, listener, extraData);
	}

	public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		if (inventory.getPurchase(sku) != null) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED, "Item already owned"), null);
		} else {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User cancelled"), null);
		}
	}
}
