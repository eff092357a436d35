/*
 * Opens the level, bonus and category menus through AppRun and checks what they make of the MyData
 * and MyScoreData preferences: which buttons are enabled, what their captions say and how old
 * scores are rewritten. Each test writes its preferences before building AppRun, so the menus find
 * them as they open.
 */
package com.mironex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuRulesTest {

	@Test
	public void eachLevelOpensOnlyWhenTheOneBeforeIsUnlocked() throws Exception {
		// A button n is expected enabled when key n-1 holds "unlocked": L1 and L2 open buttons 2
		// and 3, the missing L3 keeps button 4 disabled, and L4 opens button 5 again.
		AppRun.prefs("MyData").edit().putString("L1", "unlocked").putString("L2", "unlocked").putString("L4", "unlocked")
				.putString("BL1", "unlocked").putString("BL3", "unlocked").commit();
		AppRun app = new AppRun().tap(R.id.btn_english).tap(R.id.btn_play).tap(R.id.btn_level);
		assertTrue(app.view(R.id.btn_L2).isEnabled());
		assertTrue(app.view(R.id.btn_L3).isEnabled());
		assertFalse(app.view(R.id.btn_L4).isEnabled());
		assertTrue(app.view(R.id.btn_L5).isEnabled());
		assertFalse(app.view(R.id.btn_L20).isEnabled());
		assertEquals("L5", app.tap(R.id.btn_L5).nickname());

		app.back();
		// For bonus levels, BL1 opens button 2 and BL3 opens button 4, while the missing BL2 keeps
		// button 3 disabled.
		app.tap(R.id.btn_main).tap(R.id.btn_bonus);
		assertTrue(app.view(R.id.btn_L2).isEnabled());
		assertFalse(app.view(R.id.btn_L3).isEnabled());
		assertTrue(app.view(R.id.btn_L4).isEnabled());
		assertFalse(app.view(R.id.btn_L10).isEnabled());
		app.tap(R.id.btn_L4);
		// The bonus menu passes the tapped level to the quiz by storing its number under BL.
		assertEquals(4, AppRun.prefs("MyData").getInt("BL", 0));
	}

	@Test
	public void captionsShowTheBestScoreInTheLanguage() throws Exception {
		// Levels and bonus levels are scored out of 10, but category 5 is out of 14, its number of
		// questions; a level with no stored score shows only its name.
		AppRun.prefs("MyScoreData").edit().putInt("L3", 7).putInt("BL2", 5).putInt("CL5", 3).commit();
		AppRun app = new AppRun().tap(R.id.btn_english).tap(R.id.btn_play).tap(R.id.btn_level);
		assertEquals("Level 3:  High Score - 7/10", app.text(R.id.btn_L3));
		assertEquals("Level 4", app.text(R.id.btn_L4));
		app.tap(R.id.btn_main).tap(R.id.btn_bonus);
		assertEquals("Bonus Level 2:  High Score - 5/10", app.text(R.id.btn_L2));
		assertEquals("Bonus Level 3", app.text(R.id.btn_L3));
		app.tap(R.id.btn_main).tap(R.id.btn_category);
		assertEquals("Aston Martin / Rolls-Royce:  High Score - 3/14", app.text(R.id.btn_L5));
		assertEquals("Italy (other)", app.text(R.id.btn_L4));

		// The language stored by the first screen's button decides the caption words, while the
		// scores stay the same.
		app = new AppRun().tap(R.id.btn_francais).tap(R.id.btn_play).tap(R.id.btn_level);
		assertEquals("Niveau 3:  Meilleur Résultat - 7/10", app.text(R.id.btn_L3));
		assertEquals("Niveau 4", app.text(R.id.btn_L4));
		assertEquals("Retour au Menu Jeu", app.text(R.id.btn_main));
		app.tap(R.id.btn_main).tap(R.id.btn_bonus);
		assertEquals("Niveau Bonus 2:  Meilleur Résultat - 5/10", app.text(R.id.btn_L2));
		app.tap(R.id.btn_main).tap(R.id.btn_category);
		assertEquals("Aston Martin / Rolls-Royce:  Meilleur Résultat - 3/14", app.text(R.id.btn_L5));
	}

	@Test
	public void oldScoresAboveFifteenAreHalvedIntoTwoLevels() throws Exception {
		SharedPreferences scores = AppRun.prefs("MyScoreData");
		// Scores above fifteen are split with integer division: L3's 17 gives 8 to both L5 and L6.
		// L12's 18 later gives 9 to both BL3 and BL4. L2's 15 is not above fifteen, so it is not
		// split itself.
		scores.edit().putInt("L2", 15).putInt("L3", 17).putInt("L12", 18).commit();
		AppRun app = new AppRun().tap(R.id.btn_english).tap(R.id.btn_play).tap(R.id.btn_level);
		assertEquals(8, scores.getInt("L5", 0));
		assertEquals(8, scores.getInt("L6", 0));
		//an old L3 that is not converted itself takes its value from the old L2
		assertEquals("Level 3:  High Score - 7/10", app.text(R.id.btn_L3));
		assertEquals(0, scores.getInt("L4", 0));
		assertEquals("Level 5:  High Score - 8/10", app.text(R.id.btn_L5));
		// L5 stays locked because nothing unlocked L4, while each converted score is expected to
		// open the level after it: L6 and L7 are enabled, but L8 is not.
		assertFalse(app.view(R.id.btn_L5).isEnabled());
		assertTrue(app.view(R.id.btn_L6).isEnabled());
		assertTrue(app.view(R.id.btn_L7).isEnabled());
		assertFalse(app.view(R.id.btn_L8).isEnabled());
		//a new score is kept when the menu opens again
		scores.edit().putInt("L5", 10).commit();
		app.tap(R.id.btn_main).tap(R.id.btn_level);
		// Opening the menu again leaves the 10 in place, so the conversion does not overwrite a
		// newer score.
		assertEquals(10, scores.getInt("L5", 0));

		app.tap(R.id.btn_main).tap(R.id.btn_bonus);
		assertEquals(9, scores.getInt("BL3", 0));
		assertEquals(9, scores.getInt("BL4", 0));
		// Only the pair BL3 and BL4 is written; BL1 gets nothing from the conversion.
		assertEquals(0, scores.getInt("BL1", 0));
		assertEquals("Bonus Level 4:  High Score - 9/10", app.text(R.id.btn_L4));
		assertTrue(app.view(R.id.btn_L4).isEnabled());
		assertTrue(app.view(R.id.btn_L5).isEnabled());
		assertFalse(app.view(R.id.btn_L6).isEnabled());
	}

}
