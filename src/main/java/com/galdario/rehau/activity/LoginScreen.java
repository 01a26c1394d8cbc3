/*
 * Takes a username and password, checks that a network exists, and sends both to the server on a
 * background task with a stored device guid while a progress dialog shows. The response string
 * decides the outcome. The literal "invalid" shows an invalid-credentials alert. A response the
 * parser accepts sets result code 1, flags shared app state for refresh and stores a login flag
 * before closing. A null response shows a connection error. The public error-message constants are
 * also used by other screens.
 */
package com.galdario.rehau.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galdario.rehau.AppDelegate;
import com.galdario.rehau.R;
import com.galdario.rehau.util.OneComAppPrefs;
import com.galdario.rehau.util.PdfServerRequest;
import com.galdario.rehau.util.ResponseParser;

/**
 * LoginScreen lets the user log in with a username and password.
 */
public class LoginScreen extends Activity implements View.OnClickListener {
	private Button login, back;
	private EditText userName, password;
	/**
	 * Captured from the text fields on the UI thread in onClick before the task starts, then read
	 * by doInBackground.
	 */
	private String uname, pass;
	public static final String CONNECTION_ERROR_MESSAGE = "Error occured while connecting to server. \nPlease try again.";
	public static final String SERVER_ERROR_MESSAGE = "Fault error at server.";
	public static final String MSG_OK_TEXT = "OK";
	public static final String CONNECTION_ERROR_TITLE = "Connection error";
	public static final String SERVER_ERROR_TITLE = "Server error";
	private ProgressDialog authenticating;
	/**
	 * Read from app preferences on every login tap, so a guid stored after this screen opened is
	 * still sent.
	 */
	private String guid;
	private OneComAppPrefs appPrefs;

	private boolean isTablet;
	int width;
	int height;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginscreen);
		
		isTablet = getResources().getBoolean(R.bool.isTablet);
		
		appPrefs = OneComAppPrefs.getSingleInstance();
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		initUI();

	}
	private void initUI(){
		this.login = (Button) findViewById(R.id.btn_login);
		this.login.setOnClickListener(this);

		this.back = (Button) findViewById(R.id.btn_cancel);
		this.back.setOnClickListener(this);
		
		this.userName = (EditText) findViewById(R.id.edit_username);
		this.password = (EditText) findViewById(R.id.edit_password);
		
		// Uses the same sizing rule as the data capture form: 50% of the width on tablets and 80%
		// on phones. For example, an 800px phone gives 640px fields.
		if(isTablet){
			userName.getLayoutParams().width = (int) (width*.5);
			password.getLayoutParams().width = (int) (width*.5);
		}
		else{
			userName.getLayoutParams().width = (int) (width*.8);
			password.getLayoutParams().width = (int) (width*.8);
		}
	}

	public void onClick(View v) {

		if (v == this.login) {
			uname = userName.getText().toString().trim();
			pass = password.getText().toString().trim();
			guid = appPrefs.getAppPrefs().getString("guid", "");
			// Both trimmed values must be non-empty; otherwise a toast shows and no request is
			// made.
			if (uname.length() > 0 && pass.length() > 0) {
				// When no network is active, a non-cancelable alert shows that can only be closed
				// with OK, and no task starts.
				if( ((AppDelegate) getApplication()).isNetworkAvailable( getApplicationContext()))
					new AuthenticUser().execute();
				else
				{

					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("Network connection not available.")				
					.setTitle(CONNECTION_ERROR_TITLE)
					.setCancelable(false)
					.setPositiveButton(MSG_OK_TEXT, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});						
					AlertDialog alert = builder.create();
					alert.show();

				}
			} else {
				Toast.makeText(this, "Please provide valid credentials.", Toast.LENGTH_LONG).show();

			}
		} else if (v == this.back) {
			finish();
		}
	}

	private AlertDialog displayErrorAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Invalid Credentials")
		.setMessage("Please provide correct username and password.");

		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = builder.create();
		return alertDialog;
	}

	/**
	 * The task returns nothing. Its outcome travels in the response field, which stays null if the
	 * request throws.
	 */
	private class AuthenticUser extends AsyncTask<Void, Integer, Void> {
		String response;

		@Override
		protected void onPreExecute() {
			authenticating = new ProgressDialog(LoginScreen.this);
			authenticating.requestWindowFeature(Window.FEATURE_NO_TITLE);
			authenticating.setMessage("Authenticating......");
			authenticating.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				response = PdfServerRequest.authenticateUser(uname, pass, guid);

			} catch (Exception e) {
				// On failure, response is left null, which onPostExecute reports as a connection
				// error.
				if (authenticating != null)
					authenticating.dismiss();
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (authenticating != null)
				authenticating.dismiss();
			// The checks run in order: null gives a connection error, "invalid" gives the
			// credentials alert, and anything else goes to the parser. If the parser rejects it,
			// nothing is shown and the screen stays open.
			if (response != null) {
				
				if(response.equals("invalid")){
					
					displayErrorAlert().show();
				}
				else if (ResponseParser.parseAuthenticateUserResponse(response)) {
					
					// Result code 1 goes back to the activity that started this one for a result.
					// The refresh flag marks the shared application state for other screens.
					LoginScreen.this.setResult(1);
					((AppDelegate)getApplication()).setRefresh(true);
					
					SharedPreferences prefs = getSharedPreferences("com.songlines.songlinesmeagazine", Context.MODE_PRIVATE);
					// Stores the login flag as int 1 in the named preferences file. commit writes
					// it synchronously, before finish closes the screen.
					prefs.edit().putInt("isLogin", 1).commit();
					finish();
				}
			} else {
				new AlertDialog.Builder(LoginScreen.this).setTitle(CONNECTION_ERROR_TITLE)
						.setMessage(CONNECTION_ERROR_MESSAGE).setPositiveButton(MSG_OK_TEXT, null).show();
			}
			// Runs in every branch, so a null response is printed too.
			System.out.println("Response is = " + response);
		}
	}
}
