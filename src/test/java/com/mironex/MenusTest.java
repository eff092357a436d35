/*
 * Walks the main, game, level, bonus, category and privacy screens in both languages and
 * identifies each screen a button opens by its nickname. It also checks the intents the main menu
 * starts for sharing, rating, messaging and mail. checkMainMenu holds the checks shared by the two
 * language tests. started and chosen read the intents that Robolectric records, one per tap, in
 * order.
 */
package com.mironex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

	private Intent started(AppRun app) {
		// Each call takes the oldest recorded intent off the queue, so calls must follow the taps
		// one for one.
		return shadowOf(app.host).getNextStartedActivity();
	}

	//the intent a chooser was started for
	private Intent chosen(AppRun app) {
		// Share and mail are wrapped in a chooser, and the real intent travels in EXTRA_INTENT.
		Intent chooser = started(app);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	private void checkMainMenu(int languageButton, String shareSubject, String submitSubject, String mainMenu) throws Exception {
		// The language button on the first screen decides which main menu opens: "CTQ Main Menu"
		// for French and "CTQ Main Menu Eng" for English.
		AppRun app = new AppRun().tap(languageButton);
		assertEquals(mainMenu, app.nickname());
		assertTrue(app.screen().getView().findViewById(R.id.adView) instanceof AdView);

		Intent share = chosen(app.tap(R.id.btn_share));
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals(shareSubject, share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Trivia Car Quiz"));

		// Rate and message go straight to a store page with ACTION_VIEW and no chooser; each
		// points at a different package id.
		Intent rate = started(app.tap(R.id.btn_rate));
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.mironex", rate.getDataString());
		assertEquals("market://details?id=com.menutest", started(app.tap(R.id.btn_message)).getDataString());

		// Submit carries a subject in the chosen language, while contact uses the app's name in
		// both languages.
		Intent submit = chosen(app.tap(R.id.btn_submit));
		assertEquals(Intent.ACTION_SENDTO, submit.getAction());
		assertEquals("mailto", submit.getData().getScheme());
		assertEquals("contact@quizapp.example", submit.getData().getSchemeSpecificPart());
		assertEquals(submitSubject, submit.getStringExtra(Intent.EXTRA_SUBJECT));
		Intent contact = chosen(app.tap(R.id.btn_contact));
		assertEquals(Intent.ACTION_SENDTO, contact.getAction());
		assertEquals("contact@quizapp.example", contact.getData().getSchemeSpecificPart());
		assertEquals("Trivia Car Quiz", contact.getStringExtra(Intent.EXTRA_SUBJECT));

		// Privacy opens on the back stack, so back returns to the main menu.
		assertEquals("Privacy", app.tap(R.id.btn_privacy).nickname());
		app.back();

		//a device with no store app
		shadowOf(app.host.getApplication()).checkActivities(true);
		// With activity checking on, a start that no app can handle throws
		// ActivityNotFoundException. The test expects the main menu to stay up after both store
		// taps and the play button to still work.
		assertEquals(mainMenu, app.tap(R.id.btn_rate).tap(R.id.btn_message).nickname());
		assertEquals("CTQ Game Menu", app.tap(R.id.btn_play).nickname());
	}

	@Test
	public void frenchMainMenu() throws Exception {
		// The subjects are the French ones, and the menu reached is the French main menu.
		checkMainMenu(R.id.btn_francais, "Trivial Car Quiz pour appareils Android", "Envoyez-nous vos questions auto", "CTQ Main Menu");
	}

	@Test
	public void englishMainMenu() throws Exception {
		checkMainMenu(R.id.btn_english, "Trivia Car Quiz for Android devices", "Send Us Your Car Questions", "CTQ Main Menu Eng");
	}

	@Test
	public void gameMenuOpensEachModeAndReturnsInEnglish() throws Exception {
		AppRun app = new AppRun().tap(R.id.btn_english).tap(R.id.btn_play);
		assertEquals("Levels Quiz", app.text(R.id.btn_level));
		int[] buttons = {R.id.btn_quick, R.id.btn_level, R.id.btn_bonus, R.id.btn_category};
		String[] screens = {"Quick Quiz", "CTQ Level Menu", "CTQ Bonus Menu", "CTQ Category Menu"};
		// Each mode button is expected to open its own screen, and back pops to the game menu
		// before the next tap.
		for (int i = 0; i < buttons.length; i++) {
			assertEquals(screens[i], app.tap(buttons[i]).nickname());
			app.back();
		}
		assertEquals("Return to Main Menu", app.text(R.id.btn_main));
		assertEquals("CTQ Main Menu Eng", app.tap(R.id.btn_main).nickname());
	}

	@Test
	public void gameMenuInFrenchReturnsToFrenchMainMenu() throws Exception {
		// The French game menu has French captions, and its return button leads to the French main
		// menu.
		AppRun app = new AppRun().tap(R.id.btn_francais).tap(R.id.btn_play);
		assertEquals("Quiz Éclair", app.text(R.id.btn_quick));
		assertEquals("Quiz par Catégories", app.text(R.id.btn_category));
		assertEquals("Retour au Menu Principal", app.text(R.id.btn_main));
		assertEquals("CTQ Main Menu", app.tap(R.id.btn_main).nickname());
	}

	@Test
	public void levelMenuOpensLevelOneAndReturns() throws Exception {
		// Nothing is stored, so only level 1 is open.
		AppRun app = new AppRun().tap(R.id.btn_english).tap(R.id.btn_play).tap(R.id.btn_level);
		assertTrue(app.view(R.id.btn_L1).isEnabled());
		// An open level gets the green background and a locked one the red, which the test reads
		// from the resource id the drawable was created from.
		assertEquals(R.drawable.grass_green_button, shadowOf(app.view(R.id.btn_L1).getBackground()).getCreatedFromResId());
		assertFalse(app.view(R.id.btn_L2).isEnabled());
		assertEquals(R.drawable.red_button, shadowOf(app.view(R.id.btn_L2).getBackground()).getCreatedFromResId());
		assertEquals("Level 1", app.text(R.id.btn_L1));
		assertEquals("L1", app.tap(R.id.btn_L1).nickname());
		app.back();
		assertEquals("CTQ Game Menu", app.tap(R.id.btn_main).nickname());
	}

	@Test
	public void bonusMenuOpensBonusQuizWithItsNumber() throws Exception {
		AppRun app = new AppRun().tap(R.id.btn_english).tap(R.id.btn_play).tap(R.id.btn_bonus);
		assertEquals("Bonus Level 1", app.text(R.id.btn_L1));
		assertFalse(app.view(R.id.btn_L2).isEnabled());
		// Every bonus level opens the one "Bonus Quiz" screen; the level number reaches it through
		// the BL key in MyData.
		assertEquals("Bonus Quiz", app.tap(R.id.btn_L1).nickname());
		assertEquals(1, AppRun.prefs("MyData").getInt("BL", 0));
		app.back();
		assertEquals("CTQ Game Menu", app.tap(R.id.btn_main).nickname());
	}

	@Test
	public void categoryMenuOpensCategoryQuizForTheTappedCategory() throws Exception {
		AppRun app = new AppRun().tap(R.id.btn_francais).tap(R.id.btn_play).tap(R.id.btn_category);
		assertEquals("Ferrari 1", app.text(R.id.btn_L1));
		assertEquals("Italie (autres)", app.text(R.id.btn_L4));
		assertEquals("Royayme-Uni (autres)", app.text(R.id.btn_L7));
		assertEquals("Japon (autres) 2", app.text(R.id.btn_L14));
		assertEquals("Retour au Menu Jeu", app.text(R.id.btn_main));
		// The category number reaches the shared quiz screen both through the CL key in MyData and
		// through KO_tcqCategoryQuiz.category.
		assertEquals("Category Quiz", app.tap(R.id.btn_L4).nickname());
		assertEquals(4, AppRun.prefs("MyData").getInt("CL", 0));
		assertEquals(4, KO_tcqCategoryQuiz.category);
		app.back();
		assertEquals("CTQ Game Menu", app.tap(R.id.btn_main).nickname());
	}

	@Test
	public void privacyFollowsTheLanguage() throws Exception {
		// French text comes from the f-prefixed string resources, and the return button leads to
		// the French main menu.
		AppRun app = new AppRun().tap(R.id.btn_francais).tap(R.id.btn_privacy);
		assertEquals(app.host.getString(R.string.fheader), app.text(R.id.header));
		assertEquals(app.host.getString(R.string.fprivacy1), app.text(R.id.privacy1));
		assertEquals(app.host.getString(R.string.fprivacy2), app.text(R.id.privacy2));
		assertEquals(app.host.getString(R.string.fprivacy3), app.text(R.id.privacy3));
		assertEquals("Retour au Menu Principal", app.text(R.id.btn_menu));
		assertEquals("CTQ Main Menu", app.tap(R.id.btn_menu).nickname());

		app = new AppRun().tap(R.id.btn_english).tap(R.id.btn_privacy);
		assertEquals(app.host.getString(R.string.header), app.text(R.id.header));
		assertEquals(app.host.getString(R.string.privacy3), app.text(R.id.privacy3));
		assertEquals("Return to Main Menu", app.text(R.id.btn_menu));
		assertEquals("CTQ Main Menu Eng", app.tap(R.id.btn_menu).nickname());
	}

}
