/*
 * Walks the app from SplashActivity through up to five screens under Robolectric and prints the
 * visible texts of each. Each screen gets about 5 s, as 100 rounds of 50 ms that idle the main
 * looper and run delayed UI tasks, to start its next activity. The guide page is clicked through
 * with its enter button. The next screen is built from the started intent, and the walk ends when
 * a screen starts nothing.
 */
package com.velmetia.oldmaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmetia.oldmaster.activity.GuidePageActivity;
import com.velmetia.oldmaster.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.ApiServer;

/**
 * The app's start in its host: starts the stand-in API server, launches the manifest's launcher
 * activity under Robolectric, follows it to the main screen and prints what each screen shows.
 * Run it with: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// ApiServer starts before the first screen, so the app's early requests get answers.
		ApiServer.start();
		Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		for (int screens = 0; activity != null && screens < 5; screens++) {
			Intent next = null;
			for (int i = 0; i < 100 && next == null; i++) {
				Thread.sleep(50);
				ShadowLooper.idleMainLooper();
				ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
				if (activity instanceof GuidePageActivity) {
					activity.findViewById(R.id.enter_button).performClick();
				}
				next = shadowOf(activity).getNextStartedActivity();
			}
			print(activity);
			if (next == null) {
				break;
			}
			// The intent must name its component class, since the class to build is looked up by
			// that name.
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
			activity = controller.setup().get();
		}
	}

	private static void print(Activity activity) {
		StringBuilder texts = new StringBuilder();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		// A hidden view skips its whole subtree; buttons count as well, since they are TextViews.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" | ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
