/*
 * Gives each test a fresh download folder and a running magazine server. It adds helpers to launch
 * the app, drive its main looper, cut the network and read list rows.
 */
package com.galdario.rehau;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdario.rehau.activity.CustomPDFViewerActivity;
import com.galdario.rehau.constants.Constants;
import com.galdario.rehau.server.MagazineServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

/**
 * Starts the magazine server stand-in and the app from its launcher, on a device with its
 * external storage mounted; AsyncTasks run at once.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RehauTestCase {

	protected MagazineServer server;
	protected ActivityController<CustomPDFViewerActivity> launcher;

	@Before
	public void startServer() throws Exception {
		// Runs each AsyncTask body on the calling thread; onPostExecute still waits on the main
		// looper, hence the idle() calls.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// listFiles gives null when the folder does not exist yet, which the loop's guard allows.
		File[] downloads = new File(Constants.PDF_LOCAL_PATH).listFiles();
		for (int i = 0; downloads != null && i < downloads.length; i++) {
			downloads[i].delete();
		}
		startServer(new File("stubs/server-data"));
	}

	/**
	 * Replaces the server field, so stopServer stops whichever server was started last.
	 */
	protected void startServer(File data) throws Exception {
		server = new MagazineServer(data);
		server.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected CustomPDFViewerActivity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.galdario.rehau");
		// setup runs onCreate through onResume, so LoadMagazines has started, and idle() lets its
		// result reach the adapter. Each call replaces launcher, which row() reads.
		launcher = Robolectric.buildActivity(CustomPDFViewerActivity.class, intent).setup();
		idle();
		return launcher.get();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sets no active network, so ConnectivityManager reports none.
	 */
	protected static void networkOff() {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
	}

	/** The launcher's list row, as the list draws it. */
	protected View row(int position) {
		ListView list = (ListView) launcher.get().findViewById(R.id.list);
		// Builds a fresh view from the adapter rather than reading one on screen, so it reflects
		// the adapter's current rows and flags.
		return list.getAdapter().getView(position, null, list);
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Starts the activity that the last click or link opened. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		// Takes the next queued started intent. It fails if the intent is for a different
		// activity, and throws NullPointerException if no activity was started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}
}
