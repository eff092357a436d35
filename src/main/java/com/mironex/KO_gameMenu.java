/*
 * Builds the game-type menu and labels its buttons from the "lang" value stored in the "MyData"
 * shared preferences. The value is read once for the labels when the view is created and again
 * inside the return button's listener, so a change to the setting between the two reads changes
 * where that button goes. Four buttons load fixed screens by nickname. The return button picks the
 * French or English main menu. All navigation goes through the root app's nickname lookup and the
 * inherited loadScreenObject.
 */
package com.mironex;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class KO_gameMenu extends BT_fragment {

	/**
	 * These fields are reassigned every time onCreateView inflates a new view.
	 */
	Button btn_quick,btn_level,btn_bonus, btn_category, btn_main;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View thisScreensView = inflater.inflate(R.layout.ko_ctq_game_menu, container, false);
		BT_debugger.showIt(fragmentName+":create leaderboard view");

		// This is the same preferences file and key the privacy screen reads. A missing key
		// returns "" rather than null, so the equals calls below cannot throw when the setting is
		// unset.
		SharedPreferences settings = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
		String lang = settings.getString("lang", "");
		
		// *************************************
		// Set up the buttons and their labels for the chosen language
		btn_quick = (Button) thisScreensView.findViewById(R.id.btn_quick);
		btn_quick.setBackgroundResource(R.drawable.grass_green_button);
		// Only the exact values "francais" and "english" change the label. For "" or any other
		// value neither setText runs, so the text defined in the layout stays.
		if (lang.equals("francais"))
		btn_quick.setText("Quiz Éclair");
		if (lang.equals("english"))
		btn_quick.setText("Quick Quiz");

		btn_level = (Button) thisScreensView.findViewById(R.id.btn_level);
		btn_level.setBackgroundResource(R.drawable.grass_green_button);
		if (lang.equals("francais"))
		btn_level.setText("Quiz par Niveaux");
		if (lang.equals("english"))
		btn_level.setText("Levels Quiz");
		
		btn_bonus = (Button) thisScreensView.findViewById(R.id.btn_bonus);
		btn_bonus.setBackgroundResource(R.drawable.grass_green_button);
		if (lang.equals("francais"))
		btn_bonus.setText("Niveaux Bonus");
		if (lang.equals("english"))
		btn_bonus.setText("Bonus Levels");

		btn_category = (Button) thisScreensView.findViewById(R.id.btn_category);
		btn_category.setBackgroundResource(R.drawable.grass_green_button);
		if (lang.equals("francais"))
		btn_category.setText("Quiz par Catégories");
		if (lang.equals("english"))
		btn_category.setText("Category Quiz");

		
		btn_main = (Button) thisScreensView.findViewById(R.id.btn_main);
		btn_main.setBackgroundResource(R.drawable.royal_blue_button);
		// Unlike the four buttons above, this label uses else: every value except "francais",
		// including "", gets English text.
		if (lang.equals("francais"))
		btn_main.setText("Retour au Menu Principal");
		else
		btn_main.setText("Return to Main Menu");	
		
		
		// ****************************************
		// Listeners that open the selected game screen
		// 
		btn_quick.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The four game listeners ignore the language and always load the same nickname,
				// whichever language is set.
				BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("Quick Quiz");
				loadScreenObject(null,tapScreenLoadObject);
				BT_debugger.showIt(fragmentName+": quick quiz");
			}
		});
		btn_level.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("CTQ Level Menu");
				loadScreenObject(null,tapScreenLoadObject);
				BT_debugger.showIt(fragmentName+": level menu");
			}
		});
		
		btn_bonus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("CTQ Bonus Menu");
				loadScreenObject(null,tapScreenLoadObject);
				BT_debugger.showIt(fragmentName+": bonus level menu");
			}
		});
		btn_category.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("CTQ Category Menu");
				loadScreenObject(null,tapScreenLoadObject);
				BT_debugger.showIt(fragmentName+": category menu");
			}
		});

		

		btn_main.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {		
				// Reads the setting again at tap time instead of reusing the lang value captured
				// in onCreateView.
				SharedPreferences settings = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
				String lang = settings.getString("lang", "");
				// Only "francais" goes to the French menu; an empty or unknown language goes to
				// the English main menu, as the label above shows English for it.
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
