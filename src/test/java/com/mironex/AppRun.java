package com.mironex;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * The app as a user meets it: the launcher activity from the manifest, started the way the
 * device starts it, and taps on what the current screen shows.
 */
class AppRun {

	final ActivityController<? extends Activity> controller;
	final Activity host;

	AppRun() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Starts whatever activity the manifest launches. setup runs create, start and resume, and
		// makes it visible.
		controller = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
		host = controller.get();
		// Runs the posted work, so the first screen's fragment transaction is committed before any
		// tap.
		idle();
	}

	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	void idle() {
		// Runs only tasks that are already due. waitFor also moves the clock, so delayed tasks
		// run.
		shadowOf(getMainLooper()).idle();
	}

	void waitFor(long millis) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	BT_fragment screen() {
		// The host puts every screen into android.R.id.content, so the fragment there is the one
		// shown.
		return (BT_fragment) host.getFragmentManager().findFragmentById(android.R.id.content);
	}

	String nickname() {
		return screen().screenData.getItemNickname();
	}

	TextView view(int id) {
		return (TextView) screen().getView().findViewById(id);
	}

	String text(int id) {
		return view(id).getText().toString();
	}

	//a tap as the user makes it: refused on a hidden or disabled button
	AppRun tap(int id) {
		// checkedPerformClick throws on a view that is hidden or disabled, so the test fails where
		// a user could not tap.
		shadowOf(view(id)).checkedPerformClick();
		idle();
		return this;
	}

	//the user leaves the app and comes back to it
	AppRun leaveAndReturn() {
		// Keeps the same activity instance, so its fragments and their delayed tasks go on.
		controller.pause().stop().restart().resume();
		idle();
		return this;
	}

	//the device's back button
	AppRun back() {
		host.onBackPressed();
		idle();
		return this;
	}

	//opens a quiz and waits for its countdown
	AppRun startQuiz(int id) {
		tap(id);
		waitFor(200);
		return this;
	}

	//the number in the question shown: "Question number 12" or "Question numéro 12"
	int questionNumber() {
		String question = text(R.id.txtQuestion);
		// Takes the last space-separated word, so both the English and French forms parse.
		return Integer.parseInt(question.substring(question.lastIndexOf(' ') + 1));
	}

	//taps the right answer ("... 12 A") or a wrong one to the question shown; gives the question's
	//number
	int tapAnswer(boolean right) {
		int number = questionNumber();
		for (int id : new int[] {R.id.btnAnswer_1, R.id.btnAnswer_2, R.id.btnAnswer_3, R.id.btnAnswer_4}) {
			// Every answer ends in the question's number, then A for the right answer or B for a
			// wrong one.
			if (text(id).endsWith(" " + number + (right ? " A" : " B"))) {
				tap(id);
				return number;
			}
		}
		throw new AssertionError("no such answer to question " + number);
	}

	//answers and waits for the next question
	int answer(boolean right) {
		int number = tapAnswer(right);
		// 2000 ms covers the pause before the next question is shown.
		waitFor(2000);
		return number;
	}

	//the result dialog is up
	boolean finished() {
		// The latest alert dialog may be an old closed one, so isShowing tells them apart.
		return dialog() != null && dialog().isShowing();
	}

	AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	String dialogText(int id) {
		return ((TextView) dialog().findViewById(id)).getText().toString();
	}

	AppRun closeDialog() {
		// Closes through the dialog's own cancel button, the way a user would.
		shadowOf((View) dialog().findViewById(R.id.btn_cancel)).checkedPerformClick();
		idle();
		return this;
	}

}
