/*
 * Drives the login, subscription and data capture screens from the launcher against the magazine
 * server. Each test launches the launcher and clicks through to the screen under test. It then
 * checks that screen's dialogs and toasts, the saved login flag and what the server recorded.
 */
package com.galdario.rehau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.galdario.rehau.activity.CustomPDFViewerActivity;
import com.galdario.rehau.activity.DataCaptureScreen;
import com.galdario.rehau.activity.LoginScreen;
import com.galdario.rehau.activity.SubscriptionScreen;
import com.galdario.rehau.billing.IabHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountScreensTest extends RehauTestCase {

	/**
	 * Clears queued intents first, so next() sees the login screen that this click starts; idle()
	 * lets the login request's result reach the screen before the caller checks it.
	 */
	private LoginScreen openLogin(CustomPDFViewerActivity activity, String username, String password) {
		shadowOf(activity).clearNextStartedActivities();
		activity.findViewById(R.id.loginBtn).performClick();
		LoginScreen login = next(activity, LoginScreen.class);
		((EditText) login.findViewById(R.id.edit_username)).setText(username);
		((EditText) login.findViewById(R.id.edit_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		idle();
		return login;
	}

	/**
	 * Reads the saved login flag, which is 0 when nothing was saved.
	 */
	private static int isLogin(Context context) {
		return context.getSharedPreferences("com.songlines.songlinesmeagazine", Context.MODE_PRIVATE).getInt("isLogin", 0);
	}

	@Test
	public void loginWithRightCredentialsRefreshesTheListWithEverythingFree() {
		CustomPDFViewerActivity activity = launch();
		LoginScreen login = openLogin(activity, "reader", "print2013");
		assertTrue(login.isFinishing());
		assertEquals(1, isLogin(login));
		// Pausing and resuming runs onResume, which reloads the list because login set the refresh
		// flag. The second magazine then shows as free, and the flag is back to false.
		launcher.pause().resume();
		idle();
		assertEquals("FREE", text(row(0), R.id.freePaid1));
		assertFalse(((AppDelegate) activity.getApplication()).isRefresh());
	}

	@Test
	public void loginRefusesWrongOrEmptyCredentialsAndNoNetwork() {
		CustomPDFViewerActivity activity = launch();
		LoginScreen login = openLogin(activity, "reader", "wrong");
		assertFalse(login.isFinishing());
		assertEquals("Invalid Credentials", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(0, isLogin(login));

		// An empty password is refused with a toast.
		openLogin(activity, "reader", "");
		assertEquals("Please provide valid credentials.", ShadowToast.getTextOfLatestToast());

		// With no network, the same credentials get a network alert instead.
		networkOff();
		openLogin(activity, "reader", "print2013");
		assertEquals("Network connection not available.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void subscriptionScreenOffersLoginAndRestore() {
		CustomPDFViewerActivity activity = launch();
		shadowOf(activity).clearNextStartedActivities();
		activity.findViewById(R.id.btnSubscription).performClick();
		SubscriptionScreen subscription = next(activity, SubscriptionScreen.class);
		// The helper reports subscription support, yet only the printLogin option is visible and
		// both plans stay hidden.
		assertEquals(View.VISIBLE, subscription.findViewById(R.id.printLogin).getVisibility());
		assertEquals(View.GONE, subscription.findViewById(R.id.yearlySubscription).getVisibility());
		assertEquals(View.GONE, subscription.findViewById(R.id.monthlySubscription).getVisibility());

		// Restoring with nothing purchased shows the error alert.
		subscription.findViewById(R.id.restoreBtn).performClick();
		assertEquals("Error: No subscription linked to your account!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		((AppDelegate) activity.getApplication()).setmHelper(new IabHelper() {
			@Override
			public boolean subscriptionsSupported() {
				return false;
			}
		});
		activity.findViewById(R.id.btnSubscription).performClick();
		subscription = next(activity, SubscriptionScreen.class);
		subscription.findViewById(R.id.loginBtn).performClick();
		next(subscription, LoginScreen.class);

		// Once logged in, the subscription screen hides the printLogin option.
		openLogin(activity, "reader", "print2013");
		activity.findViewById(R.id.btnSubscription).performClick();
		assertEquals(View.GONE, next(activity, SubscriptionScreen.class).findViewById(R.id.printLogin).getVisibility());
	}

	@Test
	public void dataCaptureSendsTheFieldsOnFirstStart() {
		// The data capture screen opens by itself on the app's first launch.
		CustomPDFViewerActivity activity = launch();
		DataCaptureScreen capture = next(activity, DataCaptureScreen.class);
		((EditText) capture.findViewById(R.id.firstName)).setText("Ann");
		((EditText) capture.findViewById(R.id.lastName)).setText("Lee");
		// With the email left empty, submit shows a toast and the screen stays open.
		capture.findViewById(R.id.btn_submit).performClick();
		assertEquals("All fields are mandatory", ShadowToast.getTextOfLatestToast());
		assertFalse(capture.isFinishing());

		((EditText) capture.findViewById(R.id.emailid)).setText("ann@example.com");
		capture.findViewById(R.id.btn_submit).performClick();
		idle();
		// The server keeps the three fields in the order first name, last name, email.
		assertEquals("[Ann Lee ann@example.com]", server.getUserDetails().toString());
		assertTrue(capture.isFinishing());
	}

	@Test
	public void dataCaptureNoThanksCloses() {
		CustomPDFViewerActivity activity = launch();
		DataCaptureScreen capture = next(activity, DataCaptureScreen.class);
		// No thanks closes the screen without sending anything to the server.
		capture.findViewById(R.id.btn_nothanks).performClick();
		assertTrue(capture.isFinishing());
		assertTrue(server.getUserDetails().isEmpty());
	}
}
