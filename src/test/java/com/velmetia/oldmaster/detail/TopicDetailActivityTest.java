/*
 * Covers the topic detail screen and the report screen. The topic test opens the topic by its int
 * extra and waits until the title has loaded and the consult button is enabled. It then moves the
 * main looper so the comment list loads its first page, and checks that consulting starts the
 * booking form with the topic id and the author's name. The report test picks a report type,
 * writes a reason and submits through the title bar, expecting a success toast and the screen to
 * finish.
 */
package com.velmetia.oldmaster.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.TestSupport;
import com.velmetia.oldmaster.activity.detail.ImmediateOrderActivity;
import com.velmetia.oldmaster.activity.detail.ReportActivity;
import com.velmetia.oldmaster.activity.detail.TopicDetailActivity;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubserver.ApiServer;

/** Topic detail with its pages and the consult button; reporting a topic. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

	@BeforeClass
	public static void startServer() {
		ApiServer.start();
	}

	@Test
	public void showsTopicCommentsAndConsultsTheExpert() throws Exception {
		TestSupport.signUp("13690009201");
		// The int extra carries topic id 1, which the consult intent later passes on as topicId.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class)
				.putExtra("com.velmetia.oldmaster.int", 1).putExtra("expertUserId", "10001");
		final TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
		final TextView consult = (TextView) activity.findViewById(R.id.consult_to_expert_button);
		final TextView title = (TextView) activity.findViewById(R.id.topic_title);
		// The consult button is enabled only after the detail arrives, so both conditions are
		// awaited before anything is clicked.
		TestSupport.waitFor(() -> title.length() > 0 && consult.isEnabled());
		assertEquals("从程序员到架构师", ((TextView) activity.findViewById(R.id.topic_title)).getText().toString());
		assertEquals("张明远", ((TextView) activity.findViewById(R.id.author_name)).getText().toString());

		final ListView comments = ((PullToRefreshListView) activity.findViewById(R.id.comment_list)).getRefreshableView();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the list loads its first page after 1 s
		// The count is read from the wrapped adapter, because the outer HeaderViewListAdapter also
		// counts header and footer views.
		TestSupport.waitFor(() -> ((HeaderViewListAdapter) comments.getAdapter()).getWrappedAdapter().getCount() > 0);
		assertTrue(((HeaderViewListAdapter) comments.getAdapter()).getWrappedAdapter().getCount() >= 2);

		activity.findViewById(R.id.topic_immediate_text).performClick();
		assertTrue(activity.findViewById(R.id.imageView) != null);

		consult.performClick();
		// A one-element array lets the lambda keep the intent it found. getNextStartedActivity
		// removes the intent from the queue, so it has to be captured during the same poll that
		// sees it.
		Intent[] next = new Intent[1];
		TestSupport.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(ImmediateOrderActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals(1, next[0].getIntExtra("topicId", 0));
		assertEquals("张明远", next[0].getStringExtra("showName"));
	}

	@Test
	public void reportSendsTheChosenType() throws Exception {
		TestSupport.signUp("13690009301");
		// Here topicId is sent as a String, while the booking form receives it as an int.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("topicId", "2");
		final ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
		// Choosing the third type shows its check mark and hides the first one, so only one type
		// is selected at a time.
		activity.findViewById(R.id.thirdTypeLayout).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.thirdCheck).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.firstCheck).getVisibility());
		((EditText) activity.findViewById(R.id.contentInput)).setText("内容低俗");
		// The title bar's base_subtitle is the submit action; finishing signals that the report
		// request returned.
		activity.findViewById(R.id.base_subtitle).performClick();
		TestSupport.waitFor(activity::isFinishing);
		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
	}
}
