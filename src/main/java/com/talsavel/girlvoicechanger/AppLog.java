package com.talsavel.girlvoicechanger;

import android.util.Log;

/**
 * Thin wrapper so every log line from the app shares one tag and the info level.
 */
public class AppLog {

	private static final String APP_TAG = "AudioRecorder";

	// Log the provided message.
	public static int logString(String message) {
		// Returns the Log.i result, which is the number of bytes written.
		return Log.i(APP_TAG, message);
	}// end logString
}
