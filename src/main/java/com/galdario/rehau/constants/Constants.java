package com.galdario.rehau.constants;

import android.os.Environment;

/**
 * Both paths end in a slash, so file and page names are appended directly.
 */
public class Constants {

	/**
	 * Folder of the downloaded magazines while external storage is mounted, else the app's cache
	 * folder holds them; the offline copy of the list is kept here.
	 */
	public static final String PDF_LOCAL_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pdfReader/";

	/**
	 * Address of the magazine server: this machine, where the server stand-in listens.
	 */
	public static final String SERVER_URL = "http://localhost:8089/";
}
