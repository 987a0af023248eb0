package com.velmetia.oldmaster.shell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.TestSupport;
import com.velmetia.oldmaster.activity.SplashActivity;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class TmpFlowTest {
	static void dump(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append(" | ");
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), sb);
	}
	@SuppressWarnings("unchecked")
	@Test
	public void flow() throws Exception {
		ApiServer.start();
		Activity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
		for (int step = 0; step < 3; step++) {
			final Activity cur = a;
			TestSupport.waitFor(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); return cur.isFinishing() || cur.findViewById(R.id.home_list) != null && ((PullToRefreshListView) cur.findViewById(R.id.home_list)).getRefreshableView().getChildCount() > 2; });
			StringBuilder sb = new StringBuilder();
			dump(cur.getWindow().getDecorView(), sb);
			System.out.println("SCREEN " + cur.getClass().getSimpleName() + ": " + sb);
			if (cur.findViewById(R.id.enter_button) != null) cur.findViewById(R.id.enter_button).performClick();
			Intent next = shadowOf(cur).getNextStartedActivity();
			if (next == null) break;
			a = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
		}
	}
}
