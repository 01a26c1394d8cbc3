/*
 * Keeps app-wide state that lives as long as the process: the billing helper, two inventories, a
 * registration string and several UI flags. Other screens reach this state by casting
 * getApplication() and calling its getters and setters, none of which is synchronized. The network
 * check asks the system connectivity service whether there is any active network.
 */
package com.galdario.rehau;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.galdario.rehau.billing.IabHelper;
import com.galdario.rehau.billing.Inventory;

public class AppDelegate extends Application {

	private static final String TAG = "AppDelegate";

	/**
	 * Starts as an empty string rather than null, so callers can read it before any setter runs
	 * without a null check.
	 */
	private String registrationId = "";

	private boolean isLandscape;
	
	private boolean isClosedPopup = false;
	
	private Boolean isAppLoaded = false;
	
	Inventory purchasedInventory;
	
	public Inventory getPurchasedInventory() {
		return purchasedInventory;
	}

	public void setPurchasedInventory(Inventory purchasedInventory) {
		this.purchasedInventory = purchasedInventory;
	}

	public Boolean isRefresh() {
		return isRefresh;
	}

	public void setRefresh(Boolean isRefresh) {
		this.isRefresh = isRefresh;
	}

	/**
	 * The login screen sets this to true after a successful login. It is boxed, so a null passed
	 * to setRefresh would make any caller that unboxes isRefresh() throw.
	 */
	Boolean isRefresh =false;
	
	Inventory inventory;
	
	public Inventory getInventory() {
		return inventory;
	}

	public void setInventory(Inventory inventory) {
		this.inventory = inventory;
	}

	IabHelper mHelper;
	
	public IabHelper getmHelper() {
		return mHelper;
	}

	public void setmHelper(IabHelper mHelper) {
		this.mHelper = mHelper;
	}

	public String getRegistrationId() {
		return registrationId;
	}

	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
	}

	/**
	 * checks network availability
	 */
	public boolean isNetworkAvailable(Context context) {
		boolean isNwAvailable = false;
		// Uses the application's own getSystemService, so the context argument plays no part in
		// the result.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			// Any active network counts as available, even one that is not yet connected. An
			// exception is logged and leaves the result false.
			if (cm.getActiveNetworkInfo() != null) {
				isNwAvailable = true;
			}
		} catch (Exception ex) {

			Log.e(TAG, "Exception while checking network connection : ", ex);

		}
		return isNwAvailable;
	}

	public boolean isLandscape() {
		return isLandscape;
	}

	public void setLandscape(boolean isLandscape) {
		this.isLandscape = isLandscape;
	}
	
	public void setClosedPopup(boolean closedPopup) {
		this.isClosedPopup = closedPopup;
	}

	public boolean isClosedPopup() {
		return isClosedPopup;
	}

	public Boolean isAppLoaded()
	{
		return isAppLoaded;
	}
	
	public void setAppLoaded(Boolean isAppLoaded)
	{
		this.isAppLoaded = isAppLoaded;
	}
}
