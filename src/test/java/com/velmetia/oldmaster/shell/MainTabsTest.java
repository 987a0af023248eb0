/*
 * Exercises the main screen and its three tabs (home, square, topic hall) against the local API
 * server. openMain signs in, builds MainActivity, waits until all three lists hold data rows, then
 * sleeps past the app's one-second tap guard. The helpers then read each PullToRefreshListView's
 * inner ListView: rows counts data rows, shown serializes every item from FIRST_ROW on to JSON so
 * tests can check for names, and tapFirstRow clicks the first data row and returns the started
 * intent.
 */
package com.velmetia.oldmaster.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.TestSupport;
import com.velmetia.oldmaster.activity.MainActivity;
import com.velmetia.oldmaster.activity.detail.ExpertDetailActivity;
import com.velmetia.oldmaster.activity.detail.TopicDetailActivity;
import com.velmetia.oldmaster.activity.search.SearchActivity;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshListView;
import com.velmetia.oldmaster.task.protocol.data.ExpertListResponse;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.GetHallTopicListResponse;
import com.velmetia.oldmaster.task.protocol.data.IndexResponse;
import com.velmetia.oldmaster.utils.UserSession;
import com.wx.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

/** The main shell and its home, square and topic hall tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

	/** Row of the first list item: the pull-to-refresh header and the page's own header come first. */
	static final int FIRST_ROW = 2;

	/**
	 * Rebuilt before every test, so each test starts with fresh lists and no started-activity
	 * queue from other tests.
	 */
	MainActivity main;

	@BeforeClass
	public static void startServer() {
		ApiServer.start();
	}

	@Before
	public void openMain() throws Exception {
		TestSupport.signIn("10101");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// All three tabs load at creation, so waiting on all three lists keeps later assertions
		// from racing the first replies.
		TestSupport.waitFor(() -> rows(R.id.home_list) > 0 && rows(R.id.refresh_list) > 0 && rows(R.id.topicList) > 0);
		// list taps within a second (of the app's clock: real time) of the page's creation are ignored
		Thread.sleep(1100);
	}

	ListView list(int id) {
		// The view in the layout wraps the list; headers, adapter and item clicks all live on the
		// inner ListView.
		return ((PullToRefreshListView) main.findViewById(id)).getRefreshableView();
	}

	int rows(int id) {
		ListView list = list(id);
		// Returns -1 while no adapter is set, so waitFor keeps polling; header views are
		// subtracted so only server rows count.
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	String shown(int id) {
		StringBuilder all = new StringBuilder();
		// Starts at FIRST_ROW to skip both headers; each item is serialized with Gson so a plain
		// contains() check finds names anywhere in its fields.
		for (int i = FIRST_ROW; i < list(id).getCount(); i++) {
			all.append(new Gson().toJson(list(id).getItemAtPosition(i)));
		}
		return all.toString();
	}

	Intent tapFirstRow(int id) {
		// Position and id are both FIRST_ROW and no view is passed, so the app's click listener
		// must not need the clicked view.
		list(id).performItemClick(null, FIRST_ROW, FIRST_ROW);
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void shellRefreshesUserSwitchesTabsAndExitsOnSecondBack() {
		assertEquals("小刘", UserSession.getShowName());
		main.findViewById(R.id.common_title2_capture_icon).performClick();
		assertEquals(CaptureActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.common_title2_topic_btn).performClick();
		// The topic button moves the pager to page 2 and swaps the title to the topic hall's name.
		assertEquals(2, ((ViewPager) main.findViewById(R.id.common_title2_pager)).getCurrentItem());
		assertEquals("话题大厅", ((TextView) main.findViewById(R.id.common_title2_text2)).getText().toString());
		main.findViewById(R.id.common_title2_search_icon).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only arms the exit and keeps the activity; a second press finishes
		// it.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	@Test
	public void homeShowsBannerAndExpertsFromServer() {
		assertTrue(shown(R.id.home_list).contains("张明远"));
		assertTrue(((ViewPager) main.findViewById(R.id.banner_pager)).getAdapter().getCount() > 0);
		// The banner click opens the FAQ page as an ACTION_VIEW intent, checked against the exact
		// URL.
		main.findViewById(R.id.ivBanner).performClick();
		Intent link = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.service.example/faq/index", link.getDataString());

		IndexResponse.ExpertInfo first = (IndexResponse.ExpertInfo) list(R.id.home_list).getItemAtPosition(FIRST_ROW);
		Intent detail = tapFirstRow(R.id.home_list);
		assertEquals(ExpertDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The expert detail screen receives the tapped item's userId as "expertUserId".
		assertEquals(first.userId, detail.getStringExtra("expertUserId"));
		// a row bound again to an item whose texts are empty keeps none of the earlier ones
		assertEquals("", TestSupport.reboundTexts(list(R.id.home_list), () -> first.showName = first.userId = first.introduction = first.topicTitle = null,
				R.id.index_expert_name, R.id.index_expert_intro, R.id.index_expert_topic));
	}

	@Test
	public void squareFiltersExpertsByTypeFromHallList() throws Exception {
		main.findViewById(R.id.common_title2_square_btn).performClick();
		// Opening the square tab shows its first hot badge.
		assertEquals(View.VISIBLE, main.findViewById(R.id.hot_badge_1).getVisibility());
		main.findViewById(R.id.square_tab_2).performClick();
		// Waiting for the old expert to disappear proves the type filter reply has replaced the
		// list, rather than just checking that a new name appears.
		TestSupport.waitFor(() -> !shown(R.id.refresh_list).contains("张明远"));
		assertTrue(shown(R.id.refresh_list).contains("李婉清"));
		assertFalse(shown(R.id.refresh_list).contains("张明远"));

		ExpertListResponse.ExpertListInfo first = (ExpertListResponse.ExpertListInfo) list(R.id.refresh_list).getItemAtPosition(FIRST_ROW);
		Intent detail = tapFirstRow(R.id.refresh_list);
		assertEquals(ExpertDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(first.expertUserId, detail.getStringExtra("expertUserId"));
		// The square rows are bound from ExpertListInfo, so expertUserId and unit are cleared too,
		// and four text views must come back empty.
		assertEquals("", TestSupport.reboundTexts(list(R.id.refresh_list), () -> first.showName = first.expertUserId = first.unit = first.introduction = first.topicTitle = null,
				R.id.expert_name, R.id.expert_title, R.id.expert_intro, R.id.expert_topic_title));
	}

	@Test
	public void topicHallFiltersAndOpensDetailWithItsExtras() throws Exception {
		main.findViewById(R.id.common_title2_topic_btn).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.hotBadge4).getVisibility());
		// each type tab reads as the server names its type
		GetHallTopicListResponse hall = (GetHallTopicListResponse) TestSupport.call(ApiEndpoints.hallTopicListUrl,
				GetHallTopicListResponse.class, "pageIndex", "1", "pageSize", "15", "topicType", "-1");
		int[] tabs = {R.id.typeText1, R.id.typeText2, R.id.typeText3, R.id.typeText4, R.id.typeText5};
		for (GetHallTopicListResponse.TopicTypeListInfo type : hall.data.topicTypeList) {
			// Each type's topicType is used as an index into tabs, so the server's type codes must
			// stay within 0 to 4.
			assertEquals(type.topicTypeDesc, ((TextView) main.findViewById(tabs[type.topicType])).getText().toString());
		}
		// Waits until the earlier topic leaves the list, so the assertions read the filtered
		// reply.
		main.findViewById(R.id.typeLayout4).performClick();
		TestSupport.waitFor(() -> !shown(R.id.topicList).contains("从程序员到架构师"));
		assertTrue(shown(R.id.topicList).contains("天使轮融资要点"));
		assertFalse(shown(R.id.topicList).contains("从程序员到架构师"));
		// The latest dialog is not showing, so the loading dialog was dismissed once the filtered
		// list arrived.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		GetHallTopicListResponse.TopicListInfo first = (GetHallTopicListResponse.TopicListInfo) list(R.id.topicList).getItemAtPosition(FIRST_ROW);
		Intent detail = tapFirstRow(R.id.topicList);
		assertEquals(TopicDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The topic detail screen receives the topic id as the int extra and the expert's id as a
		// string extra.
		assertEquals(first.topicId, detail.getIntExtra("com.velmetia.oldmaster.int", -1));
		assertEquals(first.expertUserId, detail.getStringExtra("expertUserId"));
		assertEquals("", TestSupport.reboundTexts(list(R.id.topicList), () -> first.topicTitle = first.showName = first.unit = null,
				R.id.topic_title, R.id.topic_expert_name, R.id.expert_unit));
	}
}
