package com.mironex;

import android.graphics.Color;

public class BT_color {

	//"#ffffff" to a color int
	public static int getColorFromHexString(String hexString) {
		// Color.parseColor throws IllegalArgumentException on text it cannot parse, and nothing
		// here catches it.
		return Color.parseColor(hexString);
	}

}
