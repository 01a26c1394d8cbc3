/*
 * Builds the launcher screen, loads the magazine list off the main thread and wires the buttons
 * that open the other screens, reload the list or toggle delete mode. onCreate stores a device
 * guid and a billing helper in the shared AppDelegate, creates the download folder, attaches an
 * empty adapter and starts LoadMagazines. onResume starts LoadMagazines again when the AppDelegate
 * refresh flag is set. LoadMagazines fetches the list through PdfServerRequest and ResponseParser,
 * pairs it into rows, saves or restores an offline copy and marks which PDFs are already on disk
 * before handing the rows to the adapter.
 */
package com.galdario.rehau.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.galdario.rehau.AppDelegate;
import com.galdario.rehau.R;
import com.galdario.rehau.billing.IabHelper;
import com.galdario.rehau.constants.Constants;
import com.galdario.rehau.model.PdfInfo;
import com.galdario.rehau.util.LazyListAdapterForTab;
import com.galdario.rehau.util.OneComAppPrefs;
import com.galdario.rehau.util.OnecomsOfflineDataManager;
import com.galdario.rehau.util.PdfServerRequest;
import com.galdario.rehau.util.ResponseParser;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

/**
 * The launcher: lists the magazines, two a row.
 */
public class CustomPDFViewerActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "CustomPDFViewerActivity";

	/**
	 * The application object, cast once; it carries the app-loaded and refresh flags, the billing
	 * helper and the network check that other screens share.
	 */
	private AppDelegate appDelegate;
	/**
	 * Holds rows of two PdfInfo each, with the second slot null when the list has an odd count;
	 * its delete-mode flag drives both the rows and the delete button's icon.
	 */
	private LazyListAdapterForTab adapter;
	private View deleteButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		appDelegate = (AppDelegate) getApplication();

		OneComAppPrefs.setContext(getApplicationContext());
		SharedPreferences prefs = OneComAppPrefs.getSingleInstance().getAppPrefs();
		// The guid is made once and kept across launches. It is written before LoadMagazines
		// starts, because doInBackground reads it and would otherwise send an empty string.
		if (!prefs.contains("guid")) {
			prefs.edit().putString("guid", UUID.randomUUID().toString()).commit();
		}

		// The inventory passed on is the helper's own object, so a purchase added to it later is
		// seen through both the helper and AppDelegate.
		IabHelper helper = new IabHelper();
		appDelegate.setmHelper(helper);
		appDelegate.setPurchasedInventory(helper.getInventory());

		// Creates the download folder if it is absent; the result is ignored, so an existing
		// folder is not an error.
		new File(Constants.PDF_LOCAL_PATH).mkdirs();

		// Starts with no rows, so the list stays empty until LoadMagazines posts its result.
		adapter = new LazyListAdapterForTab(this, R.layout.list_row, new ArrayList<PdfInfo[]>());
		((ListView) findViewById(R.id.list)).setAdapter(adapter);

		findViewById(R.id.loginBtn).setOnClickListener(this);
		findViewById(R.id.btnSubscription).setOnClickListener(this);
		findViewById(R.id.button1).setOnClickListener(this);
		findViewById(R.id.instructionsButton).setOnClickListener(this);
		findViewById(R.id.imageButton2).setOnClickListener(this);
		deleteButton = findViewById(R.id.imageButton1);
		deleteButton.setOnClickListener(this);
		// Must follow the assignment of adapter and deleteButton, since it reads both.
		changeDeleteButtonBackGround();

		new LoadMagazines().execute();

		// The flag is set before the data capture screen starts, so while AppDelegate keeps it
		// true, a later recreation of this screen does not open that screen again.
		if (!appDelegate.isAppLoaded()) {
			appDelegate.setAppLoaded(true);
			startActivity(new Intent(this, DataCaptureScreen.class));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before reloading, so one request leads to one reload even if
		// onResume runs again.
		if (appDelegate.isRefresh()) {
			appDelegate.setRefresh(false);
			new LoadMagazines().execute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginBtn:
			startActivity(new Intent(this, LoginScreen.class));
			break;
		case R.id.btnSubscription:
			startActivity(new Intent(this, SubscriptionScreen.class));
			break;
		case R.id.button1:
			startActivity(new Intent(this, MoreInfo.class));
			break;
		case R.id.instructionsButton:
			startActivity(new Intent(this, InstructionsScreen.class));
			break;
		case R.id.imageButton2:
			new LoadMagazines().execute();
			break;
		case R.id.imageButton1:
			// Flip delete mode, redraw the rows so their delete controls show or hide, then match
			// the button icon to the new state.
			adapter.setReadyToDelete(!adapter.isReadyToDelete());
			adapter.notifyDataSetChanged();
			changeDeleteButtonBackGround();
			break;
		}
	}

	/**
	 * Shows whether the list is in delete mode.
	 */
	public void changeDeleteButtonBackGround() {
		deleteButton.setBackgroundResource(adapter.isReadyToDelete() ? R.drawable.recycle_icon_enable
				: R.drawable.recycle_icon_disible);
	}

	/**
	 * Keeps the present orientation while true, frees it when false.
	 */
	public void freezeOrientation(boolean freeze) {
		// Any orientation that is not landscape, including an undefined one, is pinned as
		// portrait.
		if (!freeze) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * Loads the magazines from the server, two a row, or the rows saved last time when offline.
	 */
	private class LoadMagazines extends AsyncTask<Void, Void, ArrayList<PdfInfo[]>> {

		@Override
		protected ArrayList<PdfInfo[]> doInBackground(Void... params) {
			// Stays null when there is no network or when the request or parsing fails; null
			// selects the offline copy below.
			ArrayList<PdfInfo[]> rows = null;
			if (appDelegate.isNetworkAvailable(CustomPDFViewerActivity.this)) {
				try {
					String guid = OneComAppPrefs.getSingleInstance().getAppPrefs().getString("guid", "");
					ArrayList<PdfInfo> magazines = ResponseParser.parseMagazines(PdfServerRequest.getMagazines(guid));
					rows = new ArrayList<PdfInfo[]>();
					// Pairs the list two by two. With three magazines, i takes 0 and then 2,
					// giving the rows [m0, m1] and [m2, null].
					for (int i = 0; i < magazines.size(); i += 2) {
						rows.add(new PdfInfo[] { magazines.get(i), i + 1 < magazines.size() ? magazines.get(i + 1) : null });
					}
				} catch (Exception e) {
					Log.e(TAG, "Error while loading magazines : ", e);
				}
			}
			// An empty server list still counts as a result: it is saved over the offline copy and
			// shown as an empty list.
			if (rows != null) {
				OnecomsOfflineDataManager.getSingleInstance().saveDataAsOfflineForTab(rows);
			} else {
				rows = OnecomsOfflineDataManager.getSingleInstance().getOfflineDataForTab();
				if (rows == null) {
					return new ArrayList<PdfInfo[]>();
				}
			}
			// A magazine whose PDF stands where a download puts it is downloaded
			File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
					? new File(Constants.PDF_LOCAL_PATH) : getCacheDir();
			// Runs for fresh and offline rows alike, so the downloaded state reflects the disk now
			// and not when the rows were saved.
			for (PdfInfo[] row : rows) {
				for (PdfInfo pdfInfo : row) {
					if (pdfInfo == null) {
						continue;
					}
					// The name joins the magazine name and product id, so Rehau Spring with id 1
					// is looked for as Rehau Spring1.pdf. The path is set even when the file is
					// absent.
					File pdfFile = new File(dir, pdfInfo.getName() + pdfInfo.getProductId() + ".pdf");
					pdfInfo.setIsDownloaded(pdfFile.isFile());
					pdfInfo.setAbsolutePath(pdfFile.getAbsolutePath());
				}
			}
			return rows;
		}

		@Override
		protected void onPostExecute(ArrayList<PdfInfo[]> rows) {
			// Runs on the main thread, where the adapter may be changed.
			adapter.refresh(rows);
		}
	}
}
