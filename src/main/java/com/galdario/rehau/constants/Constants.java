package com.galdario.rehau.constants;

import android.os.Environment;

public class Constants {

	/**
	 * Folder of the downloaded magazines; the offline copy of the list is kept beside them.
	 */
	public static final String PDF_LOCAL_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pdfReader/";

	/**
	 * Address of the magazine server: this machine, where the server stand-in listens.
	 */
	public static final String SERVER_URL = "http://localhost:8089/";
}
