package com.mironex;

import android.net.Uri;

import org.json.JSONObject;

public class BT_strings {

	//the value as text, or the default when it is absent or empty
	public static String getJsonPropertyValue(JSONObject theJsonObject, String name, String defaultValue) {
		// optString turns non-string values into text, so 300 becomes "300".
		String value = theJsonObject.optString(name, "");
		if (value.length() < 1) {
			return defaultValue;
		}
		return value;
	}

	//fills [screenId] with the itemId of the screen set by setCurrentScreenData
	public static String mergeBTVariablesInString(String theString) {
		// Throws NullPointerException until a screen has been set, even when the text has no
		// [screenId].
		return theString.replace("[screenId]", triviacarquizfree_appDelegate.rootApp.currentScreenData.getItemId());
	}

	//every character but letters, digits and _-!.~'()* is encoded, so each URL has its own name
	public static String getSaveAsFileNameFromURL(String theURL) {
		// "/" becomes "%2F", so the name holds no folder separator and stays one file in the cache
		// directory.
		return Uri.encode(theURL);
	}

}
