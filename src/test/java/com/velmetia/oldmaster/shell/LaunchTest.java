/*
 * Checks the start-up path and the first-run guide against the local API server. launch() builds
 * the splash screen, advances the main looper in 200 ms steps until the splash finishes, and
 * resolves the class of the activity it started. The first test flips the has-opened flag between
 * two launches to see both outcomes; the second drives the guide directly and checks that its
 * enter button sets that same flag.
 */
package com.velmetia.oldmaster.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.TestSupport;
import com.velmetia.oldmaster.activity.GuidePageActivity;
import com.velmetia.oldmaster.activity.MainActivity;
import com.velmetia.oldmaster.activity.SplashActivity;
import com.velmetia.oldmaster.prefs.AppPrefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.ApiServer;

/** Launch and the first-run guide. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/**
	 * Splash checks the version against the server before moving on, so the server must be up
	 * before any launch.
	 */
	@BeforeClass
	public static void startServer() {
		ApiServer.start();
	}

	static Class<?> launch() throws Exception {
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Idling the looper in slices lets delayed splash posts and server replies run; waitFor
		// repeats the lambda until the splash reports finishing.
		TestSupport.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return splash.isFinishing();
		});
		// Fails with a NullPointerException if the splash finished without starting anything.
		return Class.forName(shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void splashChecksVersionThenOpensGuideOnceThenMain() throws Exception {
		AppPrefs.setHasOpen(false);
		// With the flag cleared the splash routes to the guide; with it set, straight to the main
		// screen.
		assertEquals(GuidePageActivity.class, launch());
		AppPrefs.setHasOpen(true);
		assertEquals(MainActivity.class, launch());
	}

	@Test
	public void guideShowsThreePagesAndEnterRemembersIt() {
		GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		ImageView first = (ImageView) pager.getChildAt(0);
		// The guide's first page shows the bg_guide_page2 drawable, checked by the resource it was
		// created from.
		assertEquals(R.drawable.bg_guide_page2, shadowOf(first.getDrawable()).getCreatedFromResId());

		// One click must set the flag, finish the guide and start MainActivity, so a second launch
		// would skip the guide.
		guide.findViewById(R.id.enter_button).performClick();
		assertTrue(AppPrefs.isHasOpened());
		assertTrue(guide.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}
}
