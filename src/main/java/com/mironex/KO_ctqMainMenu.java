/*
 * Builds the main menu screen: it inflates the layout, gives seven buttons their backgrounds,
 * requests an ad for the layout's ad view, and wires each button to one action. Play and privacy
 * open another screen by nickname through the root app and the inherited loadScreenObject. Share
 * and the two mail buttons hand an intent to another app through a chooser. Rate and message open
 * store pages. No state is kept between taps, since each listener builds its own intent or lookup
 * when clicked.
 */
package com.mironex;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class KO_ctqMainMenu extends BT_fragment {
	
	Button btn_play;
	Button btn_submit;
	Button btn_share;
	Button btn_rate;
	Button btn_contact;
	Button btn_privacy;
	Button btn_message;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// HOUSE KEEPING
		View thisScreensView = inflater.inflate( R.layout.ko_ctq_main_menu, container,
				false);
		BT_debugger.showIt(fragmentName + ":create leaderboard view");
		
		// GRAPHICS 
		btn_play = (Button) thisScreensView.findViewById(R.id.btn_play);
		btn_play.setBackgroundResource(R.drawable.grass_green_button);
		
		btn_submit = (Button) thisScreensView.findViewById(R.id.btn_submit);
		btn_submit.setBackgroundResource(R.drawable.royal_blue_button);
		
		btn_share = (Button) thisScreensView.findViewById(R.id.btn_share);
		btn_share.setBackgroundResource(R.drawable.royal_blue_button);
		
		btn_rate = (Button) thisScreensView.findViewById(R.id.btn_rate);
		btn_rate.setBackgroundResource(R.drawable.royal_blue_button);

		btn_contact = (Button) thisScreensView.findViewById(R.id.btn_contact);
		btn_contact.setBackgroundResource(R.drawable.royal_blue_button);
		
		btn_privacy = (Button) thisScreensView.findViewById(R.id.btn_privacy);
		btn_privacy.setBackgroundResource(R.drawable.royal_blue_button);
		
		btn_message = (Button) thisScreensView.findViewById(R.id.btn_message);
		// The message button gets its own lemon drawable, play is green, and the other five share
		// the royal blue one.
		btn_message.setBackgroundResource(R.drawable.lemon_button);
	
		// GOOGLE AD ADD  
		AdView adView = (AdView) thisScreensView.findViewById(R.id.adView);
		// The request carries no extra options, and loadAd fetches in the background, so the ad
		// view stays empty until an ad arrives.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		
		// SET UP CALL BACKS
		btn_play.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// LOAD SCREEN
				BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("CTQ Game Menu");
				loadScreenObject(null, tapScreenLoadObject);
				BT_debugger.showIt(fragmentName + ": game menu"); 
			} 
		});
		
		btn_share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// SHARE APP
			    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Trivial Car Quiz pour appareils Android");
			    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Téléchargez Trivia Car Quiz\n" +
			    		"http://links.example/adfree (sans pub) or http://links.example/free (gratuit)\n" );
			    sharingIntent.setType("text/plain");
			    // Wrapping in a chooser makes the system show the app picker on every tap instead
			    // of reusing a default handler.
			    startActivity(Intent.createChooser(sharingIntent, "Partagez l'application avec ... "));
				BT_debugger.showIt(fragmentName + ": Share App"); 
			} 
		});
		
		btn_rate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// OPEN STORE PAGE
				Intent i = new Intent(Intent.ACTION_VIEW);
		        // The market scheme only opens when a store app handles it; with no handler
		        // startActivity throws ActivityNotFoundException, and the tap does nothing.
		        i.setData(Uri.parse("market://details?id=com.mironex"));
		        try { startActivity(i); } catch (ActivityNotFoundException e) { }
				BT_debugger.showIt(fragmentName + ": rate"); 
			} 
		});
		
		btn_submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// SEND EMAIL
			   Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
					    "mailto","contact@quizapp.example", null));
			   // Only this subject line tells this message apart from the contact button's, which
			   // goes to the same recipient.
			   emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Envoyez-nous vos questions auto");
			   // The body is set to an empty string, so the mail app opens with no prefilled text.
			   emailIntent.putExtra(Intent.EXTRA_TEXT, "");
			   startActivity(Intent.createChooser(emailIntent, "Envoyez-nous un courriel ..."));
		
			} 
		});
		
		btn_contact.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// SEND EMAIL
			   Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
					    "mailto","contact@quizapp.example", null));
			   // The contact mail differs from the submit mail only in its subject.
			   emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Trivia Car Quiz");
			   emailIntent.putExtra(Intent.EXTRA_TEXT, "");
			   startActivity(Intent.createChooser(emailIntent, "Envoyez-nous un courriel ..."));
		
			} 
		});
		
		btn_privacy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// LOAD SCREEN
				BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("Privacy");
				loadScreenObject(null, tapScreenLoadObject);
				BT_debugger.showIt(fragmentName + ": privacy");  
			} 
		});
		
		btn_message.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// OPEN STORE PAGE
				Intent i = new Intent(Intent.ACTION_VIEW);
		        // This uses the same store-page pattern as the rate button but with a different
		        // package id, so it opens another listing.
		        i.setData(Uri.parse("market://details?id=com.menutest"));
		        try { startActivity(i); } catch (ActivityNotFoundException e) { }
				// The log label is the same as the rate button's, so in the debug output the two
				// taps look the same.
				BT_debugger.showIt(fragmentName + ": rate"); 
			} 
		});
		
	return thisScreensView;
	}

}
