/*
 * Drives the quiz screens through AppRun under Robolectric and checks what they show and save: a
 * level quiz, the quick and bonus quizzes, a category quiz, question images from drawables and a
 * local web server, and the Quit and Restart action bar items. Each test builds a fresh AppRun and
 * taps from the language menu down to a quiz. The numbers that answer(boolean) returns are
 * gathered into sorted sets and compared with ranges built by numbers. Results are read back from
 * the dialog the quiz leaves up and from the "MyData" and "MyScoreData" preferences.
 */
package com.mironex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	/**
	 * Returns the integers from first to last inclusive as a sorted set, so numbers(1, 3) is {1,
	 * 2, 3}, and an empty set when first is greater than last.
	 */
	static Set<Integer> numbers(int first, int last) {
		Set<Integer> numbers = new TreeSet<Integer>();
		for (int i = first; i <= last; i++) {
			numbers.add(i);
		}
		return numbers;
	}

	@Test
	public void levelQuizPlayedRightOpensTheNextLevel() throws Exception {
		// Level 1 opens with four lives and ten questions; ten answers can fill a ten-element set
		// only if numbers 1 to 10 each come up exactly once.
		AppRun app = new AppRun().tap(R.id.btn_english).tap(R.id.btn_play).tap(R.id.btn_level).startQuiz(R.id.btn_L1);
		assertEquals("Lives: 4", app.text(R.id.txtScore));
		Set<Integer> asked = new TreeSet<Integer>();
		for (int i = 1; i <= 10; i++) {
			assertFalse(app.finished());
			assertEquals("Question: " + i + " / 10", app.text(R.id.txtCorrect));
			asked.add(app.answer(true));
		}
		assertEquals(numbers(1, 10), asked);
		assertEquals("Level Complete", app.dialogText(R.id.title));
		assertTrue(app.dialogText(R.id.message).contains("scored: 10 / 10"));
		// A perfect level stores "unlocked" under L1 in MyData and the score 10 under L1 in
		// MyScoreData, which the level menu then shows as the high score.
		assertEquals("unlocked", AppRun.prefs("MyData").getString("L1", ""));
		assertEquals(10, AppRun.prefs("MyScoreData").getInt("L1", 0));

		app.closeDialog();
		assertEquals("CTQ Level Menu", app.nickname());
		assertEquals("Level 1:  High Score - 10/10", app.text(R.id.btn_L1));
		assertEquals("L2", app.tap(R.id.btn_L2).nickname());
	}

	@Test
	public void quickAndBonusQuizzesRunToTheResult() throws Exception {
		AppRun app = new AppRun().tap(R.id.btn_english).tap(R.id.btn_play).startQuiz(R.id.btn_quick);
		Set<Integer> asked = new TreeSet<Integer>();
		// The quick quiz has no fixed count shown on screen, so answering goes on until
		// finished(); nine right answers give 9 / 9.
		while (!app.finished()) {
			asked.add(app.answer(true));
		}
		//not a level: the numbers from 0, and there is no question 0
		assertEquals(numbers(1, 9), asked);
		assertTrue(app.dialogText(R.id.message).contains("scored: 9 / 9"));

		// In the bonus quiz every answer is wrong, and it ends after exactly four with Level Not
		// Completed.
		app.closeDialog().tap(R.id.btn_main).tap(R.id.btn_bonus).startQuiz(R.id.btn_L1);
		assertEquals("Bonus Quiz", app.nickname());
		int answered = 0;
		while (!app.finished()) {
			app.answer(false);
			answered++;
		}
		assertEquals(4, answered);
		assertEquals("Level Not Completed", app.dialogText(R.id.title));
	}

	@Test
	public void categoryQuizPlaysItsBlockAndKeepsTheScore() throws Exception {
		AppRun app = new AppRun().tap(R.id.btn_english).tap(R.id.btn_play).tap(R.id.btn_category).startQuiz(R.id.btn_L2);
		assertEquals("Score 0 / 0", app.text(R.id.txtScore));
		Set<Integer> asked = new TreeSet<Integer>();
		for (int i = 1; i <= 8; i++) {
			assertFalse(app.finished());
			assertEquals("Question: " + i, app.text(R.id.txtCorrect));
			// Question 3 alone is answered wrong, so the score runs 1/1, 2/2, 2/3, 3/4 and so on
			// up to 7/8; i < 3 ? i : i - 1 is the right-answer count after question i. Category L2
			// asks questions 10 to 17 and saves its score as CL2.
			asked.add(app.answer(i != 3));
			assertEquals("Score: " + (i < 3 ? i : i - 1) + " / " + i, app.text(R.id.txtScore));
		}
		assertEquals(numbers(10, 17), asked);
		assertEquals("Category Quiz", app.dialogText(R.id.title));
		assertTrue(app.dialogText(R.id.message).contains("Your Score: 7 / 8"));
		assertEquals(7, AppRun.prefs("MyScoreData").getInt("CL2", 0));

		app.closeDialog();
		assertEquals("CTQ Category Menu", app.nickname());
		assertEquals("Ferrari 2:  High Score - 7/8", app.text(R.id.btn_L2));
	}

	//every question in the pool names an image: a drawable, then a web image that isn't there,
	//then one that the server holds back until the question is up
	private static void checkQuestionImages(AppRun app, List<BT_item> questions, String path) throws Exception {
		// release holds back every response except the 404 until the test counts it down, waiting
		// five seconds at most; sent records whether the image bytes went out. The server binds
		// loopback port 0, so the system picks a free port, which is read back for the web base
		// address.
		CountDownLatch release = new CountDownLatch(1);
		AtomicBoolean sent = new AtomicBoolean();
		InetAddress loopback = InetAddress.getLoopbackAddress();
		HttpServer server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
		server.createContext("/", exchange -> {
			// /missing.png gets a 404 with no body, since a length of -1 means no response body;
			// any other path waits on release and then serves the bytes of bt_stop.png.
			if (exchange.getRequestURI().getPath().equals("/missing.png")) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				try {
					release.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				byte[] image = Files.readAllBytes(Paths.get("src/main/res/drawable/bt_stop.png"));
				sent.set(true);
				exchange.sendResponseHeaders(200, image.length);
				exchange.getResponseBody().write(image);
			}
			exchange.close();
		});
		server.start();
		String web = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort();
		ImageView image = (ImageView) app.screen().getView().findViewById(R.id.imgQuestion);
		try {
			// The image name is set on every question in the pool, so whichever question the
			// answer moves on to uses it.
			for (BT_item question : questions) {
				question.getJsonObject().put("imageNameSmallDevice", "bt_stop.png");
			}
			app.answer(true);
			assertNotNull(image.getDrawable());

			for (BT_item question : questions) {
				question.getJsonObject().remove("imageNameSmallDevice");
				question.getJsonObject().put("imageURLSmallDevice", web + "/missing.png");
			}
			app.answer(true);
			// Polls up to 500 times, 10 ms apart, for about five seconds, running idle each time
			// so that work posted to the main thread lands, until the failed download clears the
			// image.
			for (int i = 0; i < 500 && image.getDrawable() != null; i++) {
				Thread.sleep(10);
				app.idle();
			}
			assertNull(image.getDrawable());

			for (BT_item question : questions) {
				question.getJsonObject().put("imageURLSmallDevice", web + path);
			}
			// The number of the question just answered must differ from the one now shown while
			// the server still withholds the image and sent is still false, so a slow download
			// does not hold back the next question.
			int asked = app.answer(true);
			assertNotEquals(asked, app.questionNumber());
			assertFalse(sent.get());
			release.countDown();
			for (int i = 0; i < 500 && image.getDrawable() == null; i++) {
				Thread.sleep(10);
				app.idle();
			}
			assertNotNull(image.getDrawable());
		} finally {
			// The server is stopped even when an assertion fails, so its port and thread do not
			// outlive the check.
			server.stop(0);
		}
	}

	@Test
	public void questionImagesComeFromDrawablesAndTheWebWithoutHoldingTheScreen() throws Exception {
		AppRun app = new AppRun().tap(R.id.btn_english).tap(R.id.btn_play).tap(R.id.btn_level).startQuiz(R.id.btn_L1);
		// The same image checks run on the level screen and on the category screen, each with its
		// own question pool and image path.
		checkQuestionImages(app, ((BT_screen_quiz) app.screen()).questionPool, "/level.png");
		app = new AppRun().tap(R.id.btn_english).tap(R.id.btn_play).tap(R.id.btn_category).startQuiz(R.id.btn_L1);
		checkQuestionImages(app, ((KO_tcqCategoryQuiz) app.screen()).questionPool, "/category.png");
	}

	@Test
	public void quitAndRestartInTheActionBar() throws Exception {
		AppRun app = new AppRun().tap(R.id.btn_english).tap(R.id.btn_play).tap(R.id.btn_level).startQuiz(R.id.btn_L1);
		app.answer(false);
		app.answer(true);
		// Item 1 is Quit and item 2 is Restart; after two answers, Restart brings back four lives
		// and question 1 once waitFor(200) has let it take effect, and Quit returns to the menu
		// the quiz came from.
		Menu menu = shadowOf(app.host).getOptionsMenu();
		assertEquals("Quit", menu.findItem(1).getTitle());
		assertEquals("Restart", menu.findItem(2).getTitle());
		shadowOf(app.host).clickMenuItem(2);
		app.waitFor(200);
		assertEquals("Lives: 4", app.text(R.id.txtScore));
		assertEquals("Question: 1 / 10", app.text(R.id.txtCorrect));
		shadowOf(app.host).clickMenuItem(1);
		assertEquals("CTQ Level Menu", app.nickname());

		app.tap(R.id.btn_main).tap(R.id.btn_category).startQuiz(R.id.btn_L1);
		app.answer(true);
		shadowOf(app.host).clickMenuItem(2);
		app.waitFor(200);
		assertEquals("Score 0 / 0", app.text(R.id.txtScore));
		shadowOf(app.host).clickMenuItem(1);
		assertEquals("CTQ Category Menu", app.nickname());
	}

}
