/*
 * Plays whole quizzes through AppRun and checks the rules for scoring, lives, unlocking and best
 * scores. Answers are chosen by their text: a question ends in its number, and its right answer
 * ends in that number followed by A. This lets playRight keep answering right until the result
 * dialog shows. The waits in startQuiz and answer let the countdown and the pause before the next
 * question run on the idle main looper.
 */
package com.mironex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class QuizRulesTest {

	/**
	 * Index n-1 is the button for level n; the category menu uses the same ids for its categories.
	 */
	private static final int[] LEVEL_BUTTONS = {R.id.btn_L1, R.id.btn_L2, R.id.btn_L3, R.id.btn_L4, R.id.btn_L5,
			R.id.btn_L6, R.id.btn_L7, R.id.btn_L8, R.id.btn_L9, R.id.btn_L10, R.id.btn_L11, R.id.btn_L12, R.id.btn_L13,
			R.id.btn_L14, R.id.btn_L15, R.id.btn_L16, R.id.btn_L17, R.id.btn_L18, R.id.btn_L19, R.id.btn_L20};

	//plays the quiz shown to its result dialog, answering right, and gives the numbers asked
	private static Set<Integer> playRight(AppRun app) {
		// A sorted set compares equal to the expected range whatever order the questions came in.
		Set<Integer> asked = new TreeSet<Integer>();
		while (!app.finished()) {
			asked.add(app.answer(true));
		}
		return asked;
	}

	@Test
	public void eachLevelAndCategoryTakesItsOwnQuestions() throws Exception {
		//each level played right opens the next one
		AppRun app = new AppRun().tap(R.id.btn_english).tap(R.id.btn_play).tap(R.id.btn_level);
		for (int level = 1; level <= 20; level++) {
			app.startQuiz(LEVEL_BUTTONS[level - 1]);
			// Level n asks questions 10(n-1)+1 to 10n, so level 3 asks 21 to 30; playing it all
			// right unlocks the next button for the next pass.
			assertEquals("level " + level, QuizTest.numbers(10 * (level - 1) + 1, 10 * level), playRight(app));
			app.closeDialog();
		}
		assertTrue(app.dialogText(R.id.message).contains("You just completed all levels!"));

		// Question counts per category; the numbers run on, so category 1 asks 1 to 9 and category
		// 2 asks 10 to 17.
		int[] counts = {9, 8, 12, 9, 14, 12, 14, 10, 9, 11, 12, 11, 10, 9, 7, 15, 10, 11};
		app.tap(R.id.btn_main).tap(R.id.btn_category);
		int first = 1;
		for (int category = 1; category <= 18; category++) {
			app.startQuiz(LEVEL_BUTTONS[category - 1]);
			assertEquals("category " + category, QuizTest.numbers(first, first + counts[category - 1] - 1), playRight(app));
			app.closeDialog();
			first += counts[category - 1];
		}
		// The counts add up to 193, so the next first number is 194.
		assertEquals(194, first);
	}

	@Test
	public void fourWrongAnswersEndTheLevel() throws Exception {
		// A level starts with 4 lives, and each wrong answer takes one.
		AppRun app = new AppRun().tap(R.id.btn_francais).tap(R.id.btn_play).tap(R.id.btn_level).startQuiz(R.id.btn_L1);
		assertEquals("Vies: 4", app.text(R.id.txtScore));
		assertTrue(app.text(R.id.txtQuestion).startsWith("Question numéro "));
		for (int wrong = 1; wrong <= 3; wrong++) {
			app.answer(false);
			assertEquals("Vies: " + (4 - wrong), app.text(R.id.txtScore));
			assertFalse(app.finished());
		}
		app.answer(false);
		assertTrue(app.finished());
		assertEquals("Niveau échoué", app.dialogText(R.id.title));
		assertTrue(app.dialogText(R.id.message).contains("4 vies"));
		// A failed level stores no unlock for it.
		assertFalse(AppRun.prefs("MyData").contains("L1"));
		assertEquals("Niveau 1", app.closeDialog().text(R.id.btn_L1));
	}

	@Test
	public void leavingWhileTheNextQuestionWaitsKeepsTheQuizGoing() throws Exception {
		AppRun app = new AppRun().tap(R.id.btn_english).tap(R.id.btn_play).tap(R.id.btn_level).startQuiz(R.id.btn_L1);
		// Leaving during the 2000 ms wait before question 2 must not stop the quiz. A level shows
		// its total of 10, while a category shows no total.
		app.tapAnswer(true);
		app.leaveAndReturn().waitFor(2000);
		assertEquals("Question: 2 / 10", app.text(R.id.txtCorrect));

		app = new AppRun().tap(R.id.btn_english).tap(R.id.btn_play).tap(R.id.btn_category).startQuiz(R.id.btn_L1);
		app.tapAnswer(true);
		app.leaveAndReturn().waitFor(2000);
		assertEquals("Question: 2", app.text(R.id.txtCorrect));
	}

	@Test
	public void categoryResultIsInEnglishWhenNoLanguageIsStored() throws Exception {
		AppRun app = new AppRun().tap(R.id.btn_english).tap(R.id.btn_play).tap(R.id.btn_category);
		// The language is removed after the menu has opened, so only the result dialog sees it
		// missing; category 15 has 7 questions.
		AppRun.prefs("MyData").edit().remove("lang").commit();
		playRight(app.startQuiz(R.id.btn_L15));
		assertTrue(app.dialogText(R.id.message).contains("Your Score: 7 / 7"));
	}

	@Test
	public void levelUnlocksAboveSixRight() throws Exception {
		AppRun app = new AppRun().tap(R.id.btn_english).tap(R.id.btn_play).tap(R.id.btn_level).startQuiz(R.id.btn_L1);
		for (int i = 0; i < 10; i++) {
			app.answer(i < 6);
		}
		assertEquals("Level Not Completed", app.dialogText(R.id.title));
		app.closeDialog();
		assertFalse(app.view(R.id.btn_L2).isEnabled());
		// Six right out of ten does not unlock level 2, but the 6 is still stored as the best
		// score.
		assertEquals(6, AppRun.prefs("MyScoreData").getInt("L1", 0));

		app.startQuiz(R.id.btn_L1);
		for (int i = 0; i < 10; i++) {
			app.answer(i < 7);
		}
		assertEquals("Level Complete", app.dialogText(R.id.title));
		// Seven right out of ten is enough to complete the level and unlock level 2.
		assertTrue(app.dialogText(R.id.message).contains("scored: 7 / 10"));
		app.closeDialog();
		assertTrue(app.view(R.id.btn_L2).isEnabled());
		assertEquals("Level 1:  High Score - 7/10", app.text(R.id.btn_L1));
	}

	@Test
	public void bestScoreIsKeptOnlyWhenHigher() throws Exception {
		SharedPreferences.Editor scores = AppRun.prefs("MyScoreData").edit();
		scores.putInt("L1", 9).putInt("CL3", 12).commit();
		// A stored best of 9 meets a new 9 and then an 8 (right from i = 2 on); it stays 9 both
		// times.
		AppRun app = new AppRun().tap(R.id.btn_english).tap(R.id.btn_play).tap(R.id.btn_level).startQuiz(R.id.btn_L1);
		for (int i = 0; i < 10; i++) {
			app.answer(i != 0);
		}
		assertTrue(app.dialogText(R.id.message).contains("scored: 9 / 10"));
		app.closeDialog().startQuiz(R.id.btn_L1);
		for (int i = 0; i < 10; i++) {
			app.answer(i > 1);
		}
		assertEquals("Level 1:  High Score - 9/10", app.closeDialog().text(R.id.btn_L1));

		app.tap(R.id.btn_main).tap(R.id.btn_category).startQuiz(R.id.btn_L3);
		for (int i = 0; i < 12; i++) {
			app.answer(i > 0);
		}
		// Category 3 has 12 questions; the new 11 is below the stored 12, so the caption keeps
		// 12/12.
		assertTrue(app.dialogText(R.id.message).contains("Your Score: 11 / 12"));
		assertEquals("Lamborghini:  High Score - 12/12", app.closeDialog().text(R.id.btn_L3));
	}

}
