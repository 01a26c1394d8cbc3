/*
 * Stand-in for Google Play billing's result of a request: a response code and its message.
 */
package com.galdario.rehau.billing;

/**
 * Keeps the message as given, unlike the Play billing helper, which appends the response code's
 * description to it.
 */
public class IabResult {

	private int response;
	private String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public int getResponse() {
		return response;
	}

	public boolean isFailure() {
		return response != 0;
	}

	public String toString() {
		return "IabResult: " + message + " (response: " + response + ")";
	}
}
