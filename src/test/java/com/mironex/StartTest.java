/*
 * Checks the launch path: the launcher runs the triviacarquizfree_appDelegate application and
 * opens the language menu. Each language button then opens its own main menu and stores the choice
 * under "lang" in MyData.
 */
package com.mironex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherActivityOpensLanguageMenu() throws Exception {
		AppRun app = new AppRun();
		assertTrue(app.host.getApplication() instanceof triviacarquizfree_appDelegate);
		assertTrue(app.screen() instanceof KO_ctqLanguageMenu);
		assertEquals("English", app.text(R.id.btn_english));
		assertEquals("Français", app.text(R.id.btn_francais));
	}

	@Test
	public void englishOpensEnglishMainMenuAndBackReturns() throws Exception {
		AppRun app = new AppRun().tap(R.id.btn_english);
		assertEquals("CTQ Main Menu Eng", app.nickname());
		// The English choice is saved as "english", and back then returns to the language menu.
		assertEquals("english", AppRun.prefs("MyData").getString("lang", ""));
		app.back();
		assertEquals("CTQ Language Menu", app.nickname());
	}

	@Test
	public void francaisOpensFrenchMainMenu() throws Exception {
		AppRun app = new AppRun().tap(R.id.btn_francais);
		assertEquals("CTQ Main Menu", app.nickname());
		assertEquals("francais", AppRun.prefs("MyData").getString("lang", ""));
	}

}
