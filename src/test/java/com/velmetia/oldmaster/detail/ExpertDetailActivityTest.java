/*
 * Tests the expert profile screen and the followed-experts list against the stub server. open()
 * builds ExpertDetailActivity for an expert id and finds the header that holds the name, reusing
 * AppointmentDetailActivityTest.header. It then waits until both the profile and the comments have
 * loaded. text() reads a header field, and count() turns the want-to-see label into a number so
 * follow changes can be compared.
 */
package com.velmetia.oldmaster.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.TestSupport;
import com.velmetia.oldmaster.activity.FavListActivity;
import com.velmetia.oldmaster.activity.WebViewActivity;
import com.velmetia.oldmaster.activity.detail.ExpertDetailActivity;
import com.velmetia.oldmaster.activity.detail.ImmediateOrderActivity;
import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase.Mode;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshListView;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;
import com.velmetia.oldmaster.task.protocol.data.ExpertListResponse;
import com.velmetia.oldmaster.utils.ShareUtils;
import com.velmetia.oldmaster.utils.UserSession;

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

/** Expert profile, booking from a one-topic profile, followed experts. */
@RunWith(RobolectricTestRunner.class)
public class ExpertDetailActivityTest {

	@BeforeClass
	public static void startServer() {
		ApiServer.start();
	}

	/**
	 * These fields are replaced on every open() call.
	 */
	private ExpertDetailActivity activity;
	private PullToRefreshListView comments;
	private View header;

	private void open(String expertUserId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertDetailActivity.class).putExtra("expertUserId", expertUserId);
		activity = Robolectric.buildActivity(ExpertDetailActivity.class, intent).setup().get();
		comments = (PullToRefreshListView) activity.findViewById(R.id.refreshListView);
		ListView list = comments.getRefreshableView();
		header = AppointmentDetailActivityTest.header(list, R.id.expert_name_text);
		// Both parts must hold: the name text is filled and the wrapped comment adapter has at
		// least one row.
		TestSupport.waitFor(() -> text(R.id.expert_name_text).length() > 0 && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
	}

	private String text(int id) {
		return ((TextView) header.findViewById(id)).getText().toString();
	}

	private static int count(String wantSee) {
		// Strips the suffix and parses the rest, e.g. "12人想见" gives 12; any other text left over
		// throws NumberFormatException.
		return Integer.parseInt(wantSee.replace("人想见", ""));
	}

	@Test
	public void showsProfileFollowsAndContactsService() throws Exception {
		TestSupport.signUp("13690009101");
		open("10001");
		assertEquals("张明远", text(R.id.expert_name_text));
		assertEquals("技术总监/高级工程师", text(R.id.expert_post_text));
		assertTrue(((LinearLayout) header.findViewById(R.id.topics_container_layout)).getChildCount() >= 2);
		// the seed's two comments (and any a test added): a short page, so only pull-down stays on
		assertTrue(((HeaderViewListAdapter) comments.getRefreshableView().getAdapter()).getWrappedAdapter().getCount() >= 2);
		assertEquals(Mode.PULL_FROM_START, comments.getMode());

		// The count is read before the follow click and must rise by exactly one after it.
		int before = count(text(R.id.wantsee_count_text));
		activity.findViewById(R.id.base_left_icon).performClick();
		TestSupport.waitFor(() -> count(text(R.id.wantsee_count_text)) != before);
		assertEquals("已加入想见", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, count(text(R.id.wantsee_count_text)));

		activity.findViewById(R.id.base_right_icon).performClick();
		// The share icon sets ShareUtils.shareTitle to the expert's name.
		assertEquals("张明远", ShareUtils.shareTitle);

		// collect_button opens customer chat: a WebViewActivity with supportChatUrl in the string
		// extra.
		activity.findViewById(R.id.collect_button).performClick();
		Intent chat = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(ApiEndpoints.supportChatUrl, chat.getStringExtra("com.velmetia.oldmaster.string"));
	}

	@Test
	public void bookingFromOneTopicProfileReachesTheForm() throws Exception {
		AppPrefs.clearUserInfo();
		UserSession.setLoginInfo(null);
		open("10003");
		LinearLayout topics = (LinearLayout) header.findViewById(R.id.topics_container_layout);
		// The first card is kept to detect the reload: after the login result the cards are
		// rebuilt, so the last child is no longer this object.
		View card = topics.getChildAt(0);
		// signed out, the heart opens login; its success reloads the profile
		activity.findViewById(R.id.base_left_icon).performClick();
		Intent login = shadowOf(activity).getNextStartedActivity();
		TestSupport.signUp("13690009102");
		// The login screen is never built; signUp signs in, and the OK result is then handed
		// straight to the profile.
		shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
		TestSupport.waitFor(() -> topics.getChildAt(topics.getChildCount() - 1) != card);
		// Expert 10003 has one topic, so order_button goes straight to the form with topicId 5.
		assertEquals(1, topics.getChildCount());

		activity.findViewById(R.id.order_button).performClick();
		Intent[] next = new Intent[1];
		// A one-element array carries the intent out of the lambda, which can only capture
		// effectively final locals.
		TestSupport.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(ImmediateOrderActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals(5, next[0].getIntExtra("topicId", 0));
		assertEquals("10003", next[0].getStringExtra("expertUserId"));
	}

	@Test
	public void followedExpertsListOpensAProfile() throws Exception {
		TestSupport.signUp("13690009701");
		// Type "1" follows an expert; two experts are followed, so the list must show exactly two
		// rows.
		TestSupport.call(ApiEndpoints.collectExpertUrl, BaseResponse.class, "expertId", "10003", "type", "1");
		TestSupport.call(ApiEndpoints.collectExpertUrl, BaseResponse.class, "expertId", "10004", "type", "1");
		FavListActivity fav = Robolectric.buildActivity(FavListActivity.class).setup().get();
		assertEquals("我想见的专家", ((TextView) fav.findViewById(R.id.base_title)).getText().toString());
		ListView list = ((PullToRefreshListView) fav.findViewById(R.id.fav_expert_list_view)).getRefreshableView();
		ListAdapter experts = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the list loads its first page after 1 s
		TestSupport.waitFor(() -> experts.getCount() == 2);
		assertEquals("王老师", ((TextView) experts.getView(0, null, list).findViewById(R.id.expert_name)).getText().toString());
		// a row bound again to an expert with no title, intro or topic keeps none of the earlier texts
		ExpertListResponse.ExpertListInfo bare = (ExpertListResponse.ExpertListInfo) experts.getItem(0);
		assertEquals("", TestSupport.reboundTexts(list, () -> bare.title = bare.introduction = bare.topicTitle = null,
				R.id.expert_title, R.id.expert_intro, R.id.expert_topic_title));
		// Positions count the list's header views as well; position 2 lands on the second followed
		// expert, whose id goes into the started intent.
		list.performItemClick(null, 2, 0);
		assertEquals("10004", shadowOf(fav).getNextStartedActivity().getStringExtra("expertUserId"));
	}
}
