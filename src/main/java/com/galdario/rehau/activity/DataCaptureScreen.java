/*
 * Collects a first name, last name and email, then sends them to the server on a background task
 * and closes the screen once the send succeeds. The form fields are sized in code from the screen
 * width, so onCreate reads the tablet flag and the display metrics before initUI runs. Skipping
 * the form just finishes the activity.
 */
package com.galdario.rehau.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galdario.rehau.R;
import com.galdario.rehau.util.PdfServerRequest;

public class DataCaptureScreen extends Activity implements View.OnClickListener
{
	private EditText firstName;
	private EditText lastName;
	private EditText email;
	private Button submit;
	private Button noThanks;
	private boolean isTablet;
	private int width;
	private int height;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datacapturescreen);
		// isTablet and width must be set before initUI, which sizes the fields from them.
		isTablet = getResources().getBoolean(R.bool.isTablet);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		initUI();
	}
	private void initUI(){
		firstName = (EditText)findViewById(R.id.firstName);
		lastName = (EditText)findViewById(R.id.lastName);
		email = (EditText)findViewById(R.id.emailid);
		if(isTablet){
			// On tablets the fields take half the screen width, so a 1280px screen gives 640px. On
			// phones they take 80%, so a 720px screen gives 576px.
			firstName.getLayoutParams().width = (int)(width*0.5);
			lastName.getLayoutParams().width = (int)(width*0.5);
			email.getLayoutParams().width = (int)(width*0.5);
		}
		else{
			firstName.getLayoutParams().width = (int)(width*0.8);
			lastName.getLayoutParams().width = (int)(width*0.8);
			email.getLayoutParams().width = (int)(width*0.8);
		}
		submit = (Button)findViewById(R.id.btn_submit);
		submit.setOnClickListener(this);
		noThanks = (Button)findViewById(R.id.btn_nothanks);
		noThanks.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Both buttons share this listener, so the view is matched by identity.
		if(v == submit){
			String fName = firstName.getText().toString().trim(); 
			String lName = lastName.getText().toString().trim();
			String emailId = email.getText().toString().trim();
			// Values are trimmed first, so input made only of whitespace counts as empty.
			if(fName.length()>0 && lName.length() > 0 && emailId.length() > 0){
				// The argument order matters: doInBackground reads details[0], [1] and [2] as
				// first name, last name and email.
				new SubmitDetails().execute(fName, lName, emailId);
			}else {
				Toast.makeText(this, "All fields are mandatory", Toast.LENGTH_LONG).show();
			}
		}else if(v == noThanks){
			finish();
		}
	}

	private class SubmitDetails extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... details) {
			try {
				PdfServerRequest.submitUserDetails(details[0], details[1], details[2]);
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception becomes false, which onPostExecute turns into the shared
				// connection-error toast.
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean sent) {
			// The screen closes only on success; on failure it stays open, so the user can retry
			// with the same entries.
			if (sent) {
				finish();
			} else {
				Toast.makeText(DataCaptureScreen.this, LoginScreen.CONNECTION_ERROR_MESSAGE, Toast.LENGTH_LONG).show();
			}
		}
	}
}
