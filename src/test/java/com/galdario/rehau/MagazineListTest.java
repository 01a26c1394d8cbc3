/*
 * Checks the launcher's magazine list against the server: the two-per-row layout, the offline
 * copy, reloading, downloading, viewing, delete mode and buying. Downloads are checked through
 * files under Constants.PDF_LOCAL_PATH, which RehauTestCase empties before each test. They are
 * also checked through the labels the rows show and the counts the server reports.
 */
package com.galdario.rehau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galdario.rehau.activity.CustomPDFViewerActivity;
import com.galdario.rehau.activity.MuPDFActivity;
import com.galdario.rehau.constants.Constants;
import com.galdario.rehau.util.OneComAppPrefs;
import com.galdario.rehau.util.PdfServerRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.Date;

public class MagazineListTest extends RehauTestCase {

	/**
	 * The names follow the download rule of name plus product id, so these are the first and
	 * second magazines' files.
	 */
	private static final File SPRING = new File(Constants.PDF_LOCAL_PATH + "Rehau Spring1.pdf");
	private static final File SUMMER = new File(Constants.PDF_LOCAL_PATH + "Rehau Summer2.pdf");

	/**
	 * Gives each test its own folder for a reduced server data set.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void startShowsTheServerMagazinesTwoARow() {
		launch();
		View first = row(0);
		assertEquals("Rehau Spring", text(first, R.id.title));
		assertEquals("FREE", text(first, R.id.freePaid));
		assertEquals("Download", text(first, R.id.view_display));
		assertEquals("Rehau Summer", text(first, R.id.title1));
		assertEquals("\u00a32.99", text(first, R.id.freePaid1));
		assertEquals("Buy", text(first, R.id.view_display1));
		View last = row(1);
		assertEquals("Rehau Autumn", text(last, R.id.title));
		// Three magazines make two rows; the empty second slot of the last row is hidden, not
		// removed.
		assertEquals(View.INVISIBLE, last.findViewById(R.id.title1).getVisibility());
	}

	@Test
	public void offlineShowsTheRowsSavedLastTime() throws Exception {
		// The first launch saves the rows. The next one has neither server nor network and must
		// show the two saved rows.
		launch();
		server.stop();
		networkOff();
		launch();
		assertEquals(2, ((ListView) launcher.get().findViewById(R.id.list)).getCount());
		assertEquals("Rehau Autumn", text(row(1), R.id.title));

		// Overwriting the saved copy with a Date makes it unusable as rows; the launch must then
		// show an empty list rather than fail.
		ObjectOutputStream other = new ObjectOutputStream(new FileOutputStream(Constants.PDF_LOCAL_PATH + "magazinesForTab.ser"));
		other.writeObject(new Date());
		other.close();
		launch();
		assertEquals(0, ((ListView) launcher.get().findViewById(R.id.list)).getCount());
		server.start();
	}

	@Test
	public void refreshButtonLoadsTheListAgain() throws Exception {
		CustomPDFViewerActivity activity = launch();
		// Marks this device's guid as subscribed directly on the server; the list only shows the
		// change after the refresh button reloads it.
		PdfServerRequest.updateSubscription("{}", OneComAppPrefs.getSingleInstance().getAppPrefs().getString("guid", ""), false);
		assertEquals("Buy", text(row(0), R.id.view_display1));
		activity.findViewById(R.id.imageButton2).performClick();
		idle();
		assertEquals("FREE", text(row(0), R.id.freePaid1));
	}

	@Test
	public void downloadSavesThePdfAndTheServerCountsIt() {
		CustomPDFViewerActivity activity = launch();
		// Tapping Download saves the PDF, relabels the slot View and makes the server count one
		// download for product id 1.
		row(0).findViewById(R.id.view_display).performClick();
		idle();
		assertTrue(SPRING.isFile());
		assertEquals("View", text(row(0), R.id.view_display));
		assertEquals(1, server.getDownloadCount("1"));

		// With external storage unmounted, the download lands in the cache folder, and the reload
		// must look there too in order to show View.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		row(1).findViewById(R.id.view_display).performClick();
		idle();
		assertTrue(new File(activity.getCacheDir(), "Rehau Autumn3.pdf").isFile());
		activity.findViewById(R.id.imageButton2).performClick();
		idle();
		assertEquals("View", text(row(1), R.id.view_display));
	}

	@Test
	public void downloadFailsWhenTheServerLacksTheFileOrThereIsNoNetwork() throws Exception {
		launch();
		File data = folder.newFolder("data");
		// The reduced data set holds only the two tables and none of the PDFs, so the server lists
		// the magazines but cannot serve the file.
		for (String name : new String[] { "magazines.tsv", "users.tsv" }) {
			Files.copy(new File("stubs/server-data", name).toPath(), new File(data, name).toPath());
		}
		server.stop();
		startServer(data);
		row(0).findViewById(R.id.view_display).performClick();
		idle();
		assertEquals("File Not Found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertFalse(SPRING.exists());

		networkOff();
		// Without a network, the tap is refused with an alert.
		row(0).findViewById(R.id.view_display).performClick();
		assertEquals("No Data connection available.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void viewOpensTheDownloadedMagazine() {
		CustomPDFViewerActivity activity = launch();
		row(0).findViewById(R.id.view_display).performClick();
		idle();
		shadowOf(activity).clearNextStartedActivities();
		// The second tap on the same slot, now labelled View, opens the viewer on the saved file,
		// which shows the file's name when it can read it.
		row(0).findViewById(R.id.view_display).performClick();
		MuPDFActivity viewer = next(activity, MuPDFActivity.class);
		ViewGroup content = (ViewGroup) viewer.findViewById(android.R.id.content);
		assertEquals(SPRING.getName(), ((TextView) content.getChildAt(0)).getText().toString());
	}

	@Test
	public void deleteModeDeletesTheFileAndResetsTheButtons() {
		CustomPDFViewerActivity activity = launch();
		row(0).findViewById(R.id.view_display).performClick();
		idle();
		View deleteButton = activity.findViewById(R.id.imageButton1);
		deleteButton.performClick();
		assertEquals(R.drawable.recycle_icon_enable, shadowOf(deleteButton.getBackground()).getCreatedFromResId());
		View first = row(0);
		assertEquals(View.VISIBLE, first.findViewById(R.id.list_delete).getVisibility());
		// Deleting removes the file, puts the slot back to Download and ends delete mode, as the
		// disabled icon shows.
		first.findViewById(R.id.list_delete).performClick();
		assertFalse(SPRING.exists());
		assertEquals("Download", text(first, R.id.view_display));
		assertEquals(R.drawable.recycle_icon_disible, shadowOf(deleteButton.getBackground()).getCreatedFromResId());
	}

	@Test
	public void buyIsUnpaidUnlessTheStoreAlreadyOwnsTheMagazine() {
		CustomPDFViewerActivity activity = launch();
		AppDelegate app = (AppDelegate) activity.getApplication();
		View buy = row(0).findViewById(R.id.view_display1);
		// The billing helper cancels every purchase of an item it does not own, so nothing is
		// downloaded and no alert is shown.
		buy.performClick();
		idle();
		assertFalse(SUMMER.exists());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Once the inventory owns the second magazine's SKU, the purchase answers already owned
		// and the file is downloaded.
		app.getPurchasedInventory().addPurchase("com.galdario.rehau.issue2");
		buy.performClick();
		idle();
		assertTrue(SUMMER.isFile());

		// Without a billing helper, tapping Buy shows the billing error.
		app.setmHelper(null);
		buy.performClick();
		assertEquals(activity.getString(R.string.billingError),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
