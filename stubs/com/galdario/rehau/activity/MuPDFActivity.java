/*
 * Stand-in for the MuPDF viewer, a PDF renderer that is not rebuilt: it opens the file that the
 * intent's data names and shows its name, or that it can't be opened.
 */
package com.galdario.rehau.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.io.File;

public class MuPDFActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File file = new File(getIntent().getData().getPath());
		// MuPDF renders pages; this shows only the name.
		TextView view = new TextView(this);
		view.setText(file.canRead() ? file.getName() : "Cannot open document: " + file.getName());
		setContentView(view);
	}
}
