package com.mironex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, and prints what the first screen shows. Left out of
 * the default test run; README: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppRun app = new AppRun();
		System.out.println("Application: " + app.host.getApplication().getClass().getName());
		System.out.println("Activity: " + app.host.getClass().getName());
		System.out.println("Screen: " + app.screen().getClass().getName() + " (" + app.nickname() + ")");
		// Lists the buttons on the first screen, nested ones included.
		printButtons(app.screen().getView());
	}

	/**
	 * Walks the view tree depth first in child order. It prints only buttons and descends only
	 * into view groups.
	 */
	private static void printButtons(View view) {
		if (view instanceof Button) {
			System.out.println("  Button: " + ((Button) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printButtons(((ViewGroup) view).getChildAt(i));
			}
		}
	}

}
