package com.mironex;

import android.util.Log;

/**
 * Writes the app's debugging lines to the Android log.
 */
public class BT_debugger {

	public static void showIt(String theMessage) {
		// Every line goes out at info level under the tag BT_debugger.
		Log.i("BT_debugger", theMessage);
	}

}
