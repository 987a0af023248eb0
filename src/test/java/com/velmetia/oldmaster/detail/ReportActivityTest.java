package com.velmetia.oldmaster.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.TestSupport;
import com.velmetia.oldmaster.activity.detail.ReportActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/** Reporting a topic (issue 9, job 3). */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

	@BeforeClass
	public static void startServer() {
		ApiServer.start();
	}

	@Test
	public void sendsTheChosenTypeAndText() throws Exception {
		TestSupport.signUp("13690009301");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("topicId", "2");
		final ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
		activity.findViewById(R.id.thirdTypeLayout).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.thirdCheck).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.firstCheck).getVisibility());
		((EditText) activity.findViewById(R.id.contentInput)).setText("内容低俗");

		activity.findViewById(R.id.base_subtitle).performClick();
		TestSupport.waitFor(activity::isFinishing);
		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void staysOpenWhenSignedOut() throws Exception {
		TestSupport.signIn("");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("topicId", "2");
		final ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
		activity.findViewById(R.id.base_subtitle).performClick();
		TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
