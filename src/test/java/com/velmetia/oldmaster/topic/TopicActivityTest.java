/*
 * Robolectric tests of the screen that lists the signed-in expert's own topics, run against the
 * stub API server, which is started once for the class. Each test seeds topics and review outcomes
 * through TestSupport.call and ApiServer. It then opens TopicActivity through open(), which waits
 * for the asynchronous load and lays out every row. Rows are located by title with find(), whose
 * result is offset by the list's header views. The first test covers a rejected topic's row: tap
 * for detail, the per-row reason popup and long-press edit. The second covers deleting a new
 * expert's only topic, then the empty hint leading to publishing and a reload on the returned
 * result.
 */
package com.velmetia.oldmaster.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.TestSupport;
import com.velmetia.oldmaster.activity.detail.TopicDetailActivity;
import com.velmetia.oldmaster.activity.topic.PublishTopicActivity;
import com.velmetia.oldmaster.activity.topic.TopicActivity;
import com.velmetia.oldmaster.master.MyTabTest;
import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshListView;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;
import com.velmetia.oldmaster.task.protocol.data.GetTopicListResponse;
import com.velmetia.oldmaster.task.protocol.data.GetTopicListResponse.TopicListInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/** My topics: the list, its three row actions and the empty hint. */
@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {

	/**
	 * The server is started once for the whole class; the sign-in below runs before every test, so
	 * each test acts as account 10001 unless it signs up another.
	 */
	@BeforeClass
	public static void startServer() {
		ApiServer.start();
	}

	@Before
	public void signIn() {
		// ApiServer.review in the first test names the same account, 10001.
		TestSupport.signIn("10001");
	}

	/** Adds a topic of the signed-in expert and returns it as the server lists it. */
	static TopicListInfo addTopic(String title, boolean bookable) throws Exception {
		// bookable maps to canAppointment "1" or "0"; price and appointmentNum are fixed, since
		// the tests only look at the title and id.
		TestSupport.call(ApiEndpoints.addTopicUrl, BaseResponse.class, "topicTitle", title, "topicContent", "聊聊经验",
				"price", "100", "appointmentNum", "2", "canAppointment", bookable ? "1" : "0");
		// Element 0 of page one (page size 15) is returned; an empty list throws
		// IndexOutOfBoundsException instead of returning null.
		GetTopicListResponse list = (GetTopicListResponse) TestSupport.call(ApiEndpoints.topicListUrl,
				GetTopicListResponse.class, "pageIndex", "1", "pageSize", "15");
		return list.data.get(0);
	}

	/**
	 * Kept in a field so the first test can drive the activity through pause, stop and destroy
	 * itself.
	 */
	private ActivityController<TopicActivity> screen;
	private TopicActivity activity;

	private ListView open() throws Exception {
		// setup() runs create, start, resume and makes the window visible; the topic list is then
		// fetched asynchronously.
		screen = Robolectric.buildActivity(TopicActivity.class).setup();
		activity = screen.get();
		final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.common_listview_list)).getRefreshableView();
		// The wait checks the wrapped adapter, because the ListView's own count includes the
		// pull-to-refresh header views even while no topic has arrived.
		TestSupport.waitFor(() -> topics(list).getCount() > 0);
		// Without this layout pass the ListView has no child views, and getChildAt in the tests
		// would return null.
		shadowOf(list).populateItems();
		return list;
	}

	private static ListAdapter topics(ListView list) {
		// The cast holds because the refreshable ListView has header views, so its adapter is a
		// HeaderViewListAdapter.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The list row showing the topic's title, or -1 (rows follow the list's header views). */
	private static int find(ListView list, String title) {
		for (int i = 0; i < topics(list).getCount(); i++) {
			if (title.equals(((TopicListInfo) topics(list).getItem(i)).topicTitle)) {
				// Example: with one header view and the title at adapter position 2, the result is
				// 3; callers use it as a child index, which matches only while the list is shown
				// from its top.
				return list.getHeaderViewsCount() + i;
			}
		}
		return -1;
	}

	@Test
	public void rowOpensDetailReasonAndEdit() throws Exception {
		// Two rejected topics with different reasons, so the popup checks below prove that each
		// row shows its own reason and not the first one's.
		TopicListInfo topic = addTopic("被退回的话题", true);
		ApiServer.review("10001", false, "内容不完整");
		addTopic("标题不清的话题", true);
		ApiServer.review("10001", false, "标题不清楚");
		AppPrefs.addTopic(topic.topicId * 10); // holds this topic's id only as digits
		ListView list = open();
		View row = list.getChildAt(find(list, "被退回的话题"));
		// A rejected topic's row shows the failed-review status text and hides its mark image.
		assertEquals("审核未通过", ((TextView) row.findViewById(R.id.li_topic_desc_text)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.li_topic_mark_img).getVisibility());

		// A tap on the row starts the detail screen with the topic id as an int extra; -1 is only
		// the default for a missing extra.
		row.performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(TopicDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(topic.topicId, detail.getIntExtra("com.velmetia.oldmaster.int", -1));

		// The "more" text opens a PopupWindow rather than a Dialog, so it is read from the
		// application shadow.
		row.findViewById(R.id.li_topic_more_text).performClick();
		PopupWindow reason = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("内容不完整", ((TextView) reason.getContentView().findViewById(R.id.message_text)).getText().toString());
		reason.dismiss(); // a tap outside it
		// The row is looked up again by title, because only the first row was kept in a variable.
		list.getChildAt(find(list, "标题不清的话题")).findViewById(R.id.li_topic_more_text).performClick();
		reason = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("标题不清楚", ((TextView) reason.getContentView().findViewById(R.id.message_text)).getText().toString());

		// A long press opens a two-button dialog; its left button starts the editor with the whole
		// TopicListInfo as a serializable extra.
		row.performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_button).performClick();
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(PublishTopicActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(topic.topicId, ((TopicListInfo) edit.getSerializableExtra(PublishTopicActivity.EXTRA_TOPIC_INFO)).topicId);

		// the screen closing takes the reason popup still showing with it
		screen.pause().stop().destroy();
		// reason holds the second popup, which was never dismissed, so this proves that destroying
		// the screen closes it.
		assertTrue(!reason.isShowing());
	}

	@Test
	public void deletedTopicLeavesTheListAndPublishingHidesTheEmptyHint() throws Exception {
		// a new expert, whose only topic is the one the application published
		String mobile = MyTabTest.newMobile();
		// The three saveExpert calls complete expert registration, and the third one carries the
		// topic that the list should show.
		TestSupport.signUp(mobile);
		TestSupport.call(ApiEndpoints.saveExpertFirstUrl, BaseResponse.class, "trueName", "周新", "facePhoto", ApiServer.FILES + "seed/face10101.png");
		TestSupport.call(ApiEndpoints.saveExpertSecondUrl, BaseResponse.class, "unit", "某公司");
		TestSupport.call(ApiEndpoints.saveExpertThirdUrl, BaseResponse.class, "topicTitle", "要删除的话题", "topicContent", "聊聊经验", "price", "100");
		// true approves the expert with an empty reason, so the topic appears in the list instead
		// of the rejected state.
		ApiServer.review(mobile, true, "");
		final ListView list = open();
		list.getChildAt(find(list, "要删除的话题")).performLongClick();
		// The right button of the long-press dialog is delete; it opens a second, three-part
		// confirmation dialog instead of deleting at once.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定删除该话题吗？", ((TextView) confirm.findViewById(R.id.dialog_three_title)).getText().toString());

		// The left button of the confirmation carries out the delete; the row then disappears
		// asynchronously, hence the wait.
		confirm.findViewById(R.id.dialog_left_three).performClick();
		TestSupport.waitFor(() -> find(list, "要删除的话题") < 0);
		assertEquals(-1, find(list, "要删除的话题"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// The list is asked for again from the server, so the check proves the delete reached the
		// server and not only the adapter.
		GetTopicListResponse mine = (GetTopicListResponse) TestSupport.call(ApiEndpoints.topicListUrl,
				GetTopicListResponse.class, "pageIndex", "1", "pageSize", "15");
		for (TopicListInfo t : mine.data) {
			assertTrue(!"要删除的话题".equals(t.topicTitle));
		}

		// opened again, the screen shows the empty hint, which leads to publishing; the new
		// topic's list then replaces the hint
		activity = Robolectric.buildActivity(TopicActivity.class).setup().get();
		// A fresh instance of the screen; with the only topic gone, the empty hint is shown once
		// the load finishes.
		View hint = activity.findViewById(R.id.common_listview_empty);
		TestSupport.waitFor(() -> hint.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, hint.getVisibility());
		// A tap on the hint starts publishing; the test adds the topic straight through the API
		// instead of driving PublishTopicActivity.
		hint.performClick();
		Intent publish = shadowOf(activity).getNextStartedActivity();
		assertEquals(PublishTopicActivity.class.getName(), publish.getComponent().getClassName());
		addTopic("新的话题", true);
		// Only RESULT_OK is fed back, with no data, so the screen has to fetch the list again to
		// show the new topic.
		shadowOf(activity).receiveResult(publish, Activity.RESULT_OK, null);
		// The list view is looked up again on the new activity instance; the one from open()
		// belongs to the first screen.
		ListView shown = ((PullToRefreshListView) activity.findViewById(R.id.common_listview_list)).getRefreshableView();
		TestSupport.waitFor(() -> find(shown, "新的话题") >= 0);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.common_listview_list).getVisibility());
		assertEquals(View.GONE, hint.getVisibility());
	}
}
