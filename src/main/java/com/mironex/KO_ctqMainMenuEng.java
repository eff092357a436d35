/*
 * Builds a main menu screen. It inflates the layout, gives each of the seven buttons a background
 * drawable, starts a banner ad request and attaches one click listener per button. The play and
 * privacy buttons move within the app: they look up a screen's data by nickname in the root app
 * and pass it to loadScreenObject, inherited from BT_fragment. The other buttons hand off to other
 * apps through intents for sharing, email and store pages. Nothing is kept between calls except
 * the button fields, which are refilled each time the view is created.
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

// This is a simple subclass of BT_fragment.  One of these is used for each distinct screen
// in the app.
//
public class KO_ctqMainMenuEng extends BT_fragment{

	/**
	 * These fields are assigned only in onCreateView, so they hold nothing before it runs. Each
	 * call replaces them with the buttons of the newly inflated view.
	 */
	Button btn_contact,btn_privacy,btn_play,btn_share,btn_rate, btn_submit,btn_message;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment framework adds the returned view to container
		// itself. Passing true would attach it twice.
		View thisScreensView = inflater.inflate(R.layout.ko_ctq_main_menu_eng, container, false);
		BT_debugger.showIt(fragmentName+":create leaderboard view");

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
		btn_message.setBackgroundResource(R.drawable.lemon_button);

		// Load the banner ad
		AdView adView = (AdView) thisScreensView.findViewById(R.id.adView);
		// The request is built with no options. loadAd fetches in the background, so this method
		// returns before the ad appears.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		//******************************************
		// To switch to a new screen look up its data by nickname
		// in the triviacarquizfree_appDelegate and load it.

		btn_play.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The nickname must match a screen item in the app's data. The lookup result goes
				// straight to loadScreenObject, the same two-step pattern the privacy button uses.
				BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("CTQ Game Menu");
				loadScreenObject(null,tapScreenLoadObject);
				BT_debugger.showIt(fragmentName+": game menu");
			}
		});

		btn_share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// ACTION_SEND with type text/plain lets any app that accepts plain text receive
				// the subject and body. createChooser shows a picker on every tap instead of using
				// a remembered default.
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Trivia Car Quiz for Android devices");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, "Download Trivia Car Quiz for Android\nhttp://ow.ly/YoOdY (no ads) or http://ow.ly/YZT8p (ad supported)\n");
				sharingIntent.setType("text/plain");
				startActivity(Intent.createChooser(sharingIntent, "share app using ... "));
				BT_debugger.showIt(fragmentName+": Share App");
			}});				

		btn_rate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The market scheme needs a store app to handle it; with none installed
				// startActivity throws ActivityNotFoundException, and the tap does nothing.
				intent.setData(Uri.parse("market://details?id=com.mironex"));
				try { startActivity(intent); } catch (ActivityNotFoundException e) { }
				BT_debugger.showIt(fragmentName+": rate");
			}});

		btn_submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// ACTION_SENDTO with a mailto URI limits the handlers to email apps. Only the
				// subject line tells this message apart from the one the contact button sends to
				// the same address.
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
						"mailto", "contact@quizapp.example", null));
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Send Us Your Car Questions");
				// The body starts empty so the user writes the whole message.
				emailIntent.putExtra(Intent.EXTRA_TEXT, "");
				startActivity(Intent.createChooser(emailIntent, "Choose your email..."));                
			}});
		btn_contact.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
						"mailto", "contact@quizapp.example", null));
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Trivia Car Quiz");
				emailIntent.putExtra(Intent.EXTRA_TEXT, "");
				startActivity(Intent.createChooser(emailIntent, "Send us an email..."));

			}});
		btn_privacy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("Privacy");
				loadScreenObject(null,tapScreenLoadObject);
				BT_debugger.showIt(fragmentName+": privacy");
			}});
		
		btn_message.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Opens a store page the same way as the rate button, but for a different package
				// id. The empty catch makes the tap silent when no store app is installed.
				intent.setData(Uri.parse("market://details?id=com.menutest"));
				try { startActivity(intent); } catch (ActivityNotFoundException e) { }
				BT_debugger.showIt(fragmentName+": rate");
			}});		

		// The framework shows this returned view as the fragment's UI.
		return thisScreensView;
	}

}// end of class KO_ctqMainMenuEng
