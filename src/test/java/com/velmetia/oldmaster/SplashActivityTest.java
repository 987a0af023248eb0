package com.velmetia.oldmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velmetia.oldmaster.activity.SplashActivity;
import com.velmetia.oldmaster.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void launcherStartsWithAppClassAndResources() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		assertTrue(splash.getWindow().getDecorView().findViewById(android.R.id.content) != null);
		// a number written in the code resolves through public.xml
		assertEquals("提示", splash.getString(2131165657));
	}
}
