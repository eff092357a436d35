package com.mironex;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

/**
 * The activity that holds the screens, one at a time.
 */
public class BT_activity_host extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//after a restart the fragment manager brings the open screens back itself
		if (savedInstanceState == null) {
			// The first screen in BT_config.txt is the one the app opens on. It stays off the back
			// stack, so back from it leaves the app.
			showScreen(triviacarquizfree_appDelegate.rootApp.screens.get(0), false);
		}
	}

	//opens the screen whose class is the item's type in place of the one shown
	public void showScreen(BT_item screenData, boolean addToBackStack) {
		Bundle args = new Bundle();
		args.putString("itemId", screenData.getItemId());
		// The item's type is read as a class name in this package, so type "X" loads
		// com.mironex.X. That class needs a public constructor with no arguments.
		Fragment screen = Fragment.instantiate(this, BT_fragment.class.getPackage().getName() + "." + screenData.getItemType(), args);
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(android.R.id.content, screen);
		if (addToBackStack) {
			transaction.addToBackStack(null);
		}
		transaction.commit();
	}

	//back one screen; on the first one, out of the app
	@Override
	public void onBackPressed() {
		// False when the back stack is empty, that is, on the first screen.
		if (!getFragmentManager().popBackStackImmediate()) {
			finish();
		}
	}

}
