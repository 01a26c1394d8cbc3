/*
 * Turns the server's JSON answers into a boolean or a list of PdfInfo.
 */
package com.galdario.rehau.util;

import com.galdario.rehau.model.PdfInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the magazine server's answers.
 */
public class ResponseParser {

	/**
	 * @return true only when the server accepted the request
	 */
	public static boolean parseAuthenticateUserResponse(String response) {
		// Any text that is not a JSON object, or that lacks a true success field, gives false.
		try {
			return new JSONObject(response).optBoolean("success");
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * @return the magazines of the server's list
	 */
	public static ArrayList<PdfInfo> parseMagazines(String response) throws JSONException {
		JSONArray magazines = new JSONArray(response);
		ArrayList<PdfInfo> list = new ArrayList<PdfInfo>();
		// Every field but isLandscape is required. One missing or mistyped field throws
		// JSONException and discards the whole list, which LoadMagazines then replaces with its
		// offline copy.
		for (int i = 0; i < magazines.length(); i++) {
			JSONObject magazine = magazines.getJSONObject(i);
			list.add(new PdfInfo(magazine.getString("productId"), magazine.getString("identifier"),
					magazine.getString("name"), magazine.getString("date"), magazine.getString("price"),
					magazine.getBoolean("free"), magazine.getString("pdfPath"), magazine.optBoolean("isLandscape")));
		}
		return list;
	}
}
