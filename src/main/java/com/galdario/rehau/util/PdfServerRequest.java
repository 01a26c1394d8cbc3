/*
 * Sends each server call as a form POST to a page under Constants.SERVER_URL and returns the body
 * as a UTF-8 string. The public methods only pick the page and the field names. post builds the
 * form, writes it and reads the whole answer, and any network failure or error status reaches the
 * caller as an IOException.
 */
package com.galdario.rehau.util;

import com.galdario.rehau.constants.Constants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Requests to the magazine server at Constants.SERVER_URL; each returns the server's answer.
 */
public class PdfServerRequest {

	public static String getMagazines(String guid) throws IOException {
		return post("getMagazines.php", "guid", guid);
	}

	public static String authenticateUser(String uname, String pass, String guid) throws IOException {
		return post("authenticate.php", "username", uname, "password", pass, "guid", guid);
	}

	/**
	 * The boolean is sent as the text true or false.
	 */
	public static String updateSubscription(String purchase, String guid, boolean isRestore) throws IOException {
		return post("updateSubscription.php", "purchase", purchase, "guid", guid, "restore", String.valueOf(isRestore));
	}

	public static String updateDownloadCount(String url) throws IOException {
		return post("updateDownloadCount.php", "url", url);
	}

	public static String submitUserDetails(String firstName, String lastName, String email) throws IOException {
		return post("dataCapture.php", "firstName", firstName, "lastName", lastName, "email", email);
	}

	/**
	 * Posts the name and value pairs as a form and returns the answer.
	 */
	private static String post(String page, String... params) throws IOException {
		// Params must come as name, value pairs: an odd count makes params[i + 1] throw
		// ArrayIndexOutOfBoundsException, and a null value makes URLEncoder throw. Only values are
		// encoded, so a guid of "a b" gives guid=a+b.
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < params.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(Constants.SERVER_URL + page).openConnection();
		try {
			// setDoOutput makes the connection send a body, which for HttpURLConnection means a
			// POST.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream output = connection.getOutputStream();
			output.write(form.toString().getBytes("UTF-8"));
			output.close();
			// A status of 400 or more makes getInputStream throw an IOException instead of
			// returning the body.
			InputStream input = connection.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte data[] = new byte[1024];
			int count;
			while ((count = input.read(data)) != -1) {
				answer.write(data, 0, count);
			}
			input.close();
			return answer.toString("UTF-8");
		} finally {
			// Closes the streams and the connection, also when the request fails
			connection.disconnect();
		}
	}
}
