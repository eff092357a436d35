/*
 * Lets the user pick a language from two buttons. Each tap looks up a screen by nickname in the
 * root app and opens it with the inherited loadScreenObject. It then saves the choice under the
 * "lang" key of the private "MyData" preferences. English leads to the screen nicknamed "CTQ Main
 * Menu Eng" and French to "CTQ Main Menu".
 */
package com.mironex;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class KO_ctqLanguageMenu extends BT_fragment {
	
	Button btn_english;
	Button btn_francais;
	TextView menuMessage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// HOUSE KEEPING
		View thisScreensView = inflater.inflate( R.layout.ko_ctq_lang_menu, container,
				false);
		BT_debugger.showIt(fragmentName + ":create leaderboard view");
		
		// GRAPHICS (BUTTONS)
		btn_english = (Button) thisScreensView.findViewById(R.id.btn_english);
		// Both buttons share one drawable, so neither choice is shown as the default.
		btn_english.setBackgroundResource(R.drawable.royal_blue_button);
		btn_francais = (Button) thisScreensView.findViewById(R.id.btn_francais);
		btn_francais.setBackgroundResource(R.drawable.royal_blue_button);
		
		btn_english.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// LOAD SCREEN
				BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("CTQ Main Menu Eng");
				// The screen is opened before the preference is written, so the save happens after
				// loadScreenObject returns.
				loadScreenObject(null, tapScreenLoadObject);
				BT_debugger.showIt(fragmentName + ": English menu");  
	            SharedPreferences splang = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
	            SharedPreferences.Editor editor = splang.edit();
	            // commit writes synchronously on the UI thread, unlike apply, and its boolean
	            // result is ignored here.
	            editor.putString("lang", "english");
	            editor.commit();
			} 
		});
		
		btn_francais.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// LOAD SCREEN
				BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("CTQ Main Menu");
				loadScreenObject(null, tapScreenLoadObject);
				BT_debugger.showIt(fragmentName + ": French Menu");  
	            SharedPreferences splang = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
	            SharedPreferences.Editor editor = splang.edit();
	            // The stored value is "francais" without a cedilla, so any reader of "lang" must
	            // compare against this exact string.
	            editor.putString("lang", "francais");
	            editor.commit();
			} 
		});
		
	return thisScreensView;
	}

}
