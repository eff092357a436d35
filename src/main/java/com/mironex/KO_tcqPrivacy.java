/*
 * Shows a privacy screen whose header, three paragraphs and return-button label depend on the
 * "lang" value in the "MyData" preferences. "francais" selects the f-prefixed string resources;
 * anything else, including an unset value, selects the others. It also locks the hosting activity
 * to portrait and stores the application context in a static field. The return button reads the
 * setting again and loads the French or English main menu by nickname.
 */
package com.mironex;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class KO_tcqPrivacy extends BT_fragment {
	TextView privacyText1,privacyText2,privacyText3,header;
	Button btn_menu;
	/**
	 * Because this field is static, all instances share it, and it is overwritten with the
	 * application context each time a view is created.
	 */
	public static Context context;


	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Load the app context
		context = getActivity().getApplicationContext();
		// This sets the orientation for the whole hosting activity, not just this fragment.
		// Nothing in this class sets it back.
		getActivity().setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		View thisScreensView = inflater.inflate(R.layout.ko_tcqprivacy, container, false);
		BT_debugger.showIt(fragmentName+":create rate app");
		
		SharedPreferences settings = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
		String lang = settings.getString("lang", "");
		
		header = (TextView) thisScreensView.findViewById(R.id.header);
		privacyText1 = (TextView) thisScreensView.findViewById(R.id.privacy1);
		privacyText2 = (TextView) thisScreensView.findViewById(R.id.privacy2);
		privacyText3 = (TextView) thisScreensView.findViewById(R.id.privacy3);
		
		// setText with a resource id looks the string up in resources. For example, "francais"
		// picks R.string.fheader, while "english" or "" picks R.string.header.
		if (lang.equals("francais")){
			header.setText(R.string.fheader);
			privacyText1.setText(R.string.fprivacy1);
			privacyText2.setText(R.string.fprivacy2);
			privacyText3.setText(R.string.fprivacy3);
			}
		else {
			header.setText(R.string.header);
			privacyText1.setText(R.string.privacy1);
			privacyText2.setText(R.string.privacy2);
			privacyText3.setText(R.string.privacy3);
		}

		btn_menu = (Button) thisScreensView.findViewById(R.id.btn_menu);
		btn_menu.setBackgroundResource(R.drawable.blue_button);
		
		if (lang.equals("francais"))
			btn_menu.setText("Retour au Menu Principal");
		else
			btn_menu.setText("Return to Main Menu");		
		//******************************************
		// To switch to a new screen look up its data by nickname
		// in the triviacarquizfree_appDelegate and load it.
		btn_menu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				// Reads the setting at tap time rather than using the value read when the view was
				// built.
				SharedPreferences settings = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
				String lang = settings.getString("lang", "");
				// Like the labels, an unset language shows English text and returns to the English
				// main menu.
				if (!lang.equals("francais")){
				BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("CTQ Main Menu Eng");
				loadScreenObject(null,tapScreenLoadObject);} else {
				BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("CTQ Main Menu");
				loadScreenObject(null,tapScreenLoadObject);}
				BT_debugger.showIt(fragmentName+": btn_main");		

			}
		});	
			return thisScreensView;
	}

}
