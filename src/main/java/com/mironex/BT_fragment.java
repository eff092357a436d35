package com.mironex;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * Every screen extends this. The host hands it the itemId of its screen in BT_config.txt.
 */
public class BT_fragment extends Fragment {

	public BT_item screenData;
	public String fragmentName = "";
	public String screenItemId = "";
	private ProgressDialog progressBox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments are set by BT_activity_host.showScreen and are kept with the fragment
		// across a restart.
		screenItemId = getArguments().getString("itemId");
		// This is null when no screen in BT_config.txt has the id, and the next line then throws.
		screenData = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemId(screenItemId);
		fragmentName = screenData.getItemType();
		//the quiz screens put their items in the action bar
		setHasOptionsMenu(true);
	}

	//opens the screen in the host in place of this one, on the back stack
	public void loadScreenObject(BT_item tappedItem, BT_item screenData) {
		((BT_activity_host) getActivity()).showScreen(screenData, true);
	}

	public void showAlert(String title, String message) {
		new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
	}

	public void showProgress(String title, String message) {
		// Indeterminate spinner. hideProgress closes the last one shown here.
		progressBox = ProgressDialog.show(getActivity(), title, message, true);
	}

	public void hideProgress() {
		// Does nothing when no dialog is up or it was already hidden.
		if (progressBox != null) {
			progressBox.dismiss();
			progressBox = null;
		}
	}

}
