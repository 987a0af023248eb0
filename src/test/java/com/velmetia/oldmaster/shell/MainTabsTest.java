package com.velmetia.oldmaster.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.TestSupport;
import com.velmetia.oldmaster.activity.MainActivity;
import com.velmetia.oldmaster.activity.detail.ExpertDetailActivity;
import com.velmetia.oldmaster.activity.detail.TopicDetailActivity;
import com.velmetia.oldmaster.activity.search.SearchActivity;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshListView;
import com.velmetia.oldmaster.task.protocol.data.GetHallTopicListResponse;
import com.velmetia.oldmaster.utils.UserSession;
import com.wx.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.ApiServer;

/** The main shell (job 3) and its home, square and topic hall tabs (jobs 4-6). */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

	MainActivity main;

	@BeforeClass
	public static void startServer() {
		ApiServer.start();
	}

	@Before
	public void openMain() throws Exception {
		TestSupport.signIn("10101");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.waitFor(() -> rows(R.id.home_list) == 4 && rows(R.id.refresh_list) == 4 && rows(R.id.topicList) == 7);
		// list taps within a second of the page's creation are ignored
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
	}

	ListView list(int id) {
		return ((PullToRefreshListView) main.findViewById(id)).getRefreshableView();
	}

	int rows(int id) {
		ListView list = list(id);
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	/** Row of the first list item: the pull-to-refresh header and the page's own header come first. */
	static final int FIRST_ROW = 2;

	Intent tapRow(int id, int position) {
		ListView list = list(id);
		list.performItemClick(null, position, position);
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void shellRefreshesUserSwitchesTabsAndExitsOnSecondBack() {
		assertEquals("小刘", UserSession.getShowName());
		main.findViewById(R.id.common_title2_capture_icon).performClick();
		assertEquals(CaptureActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.common_title2_topic_btn).performClick();
		assertEquals(2, ((ViewPager) main.findViewById(R.id.common_title2_pager)).getCurrentItem());
		assertEquals("话题大厅", ((TextView) main.findViewById(R.id.common_title2_text2)).getText().toString());
		main.findViewById(R.id.common_title2_search_icon).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void homeShowsBannerAndExpertsFromServer() {
		assertEquals(4, rows(R.id.home_list));
		ViewPager banner = (ViewPager) main.findViewById(R.id.banner_pager);
		assertTrue(banner.getAdapter().getCount() > 0);
		main.findViewById(R.id.ivBanner).performClick();
		Intent link = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.service.example/faq/index", link.getDataString());

		Intent detail = tapRow(R.id.home_list, FIRST_ROW);
		assertEquals(ExpertDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("10001", detail.getStringExtra("expertUserId"));
	}

	@Test
	public void squareFiltersExpertsByTypeFromHallList() throws Exception {
		main.findViewById(R.id.common_title2_square_btn).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.hot_badge_1).getVisibility());
		main.findViewById(R.id.square_tab_2).performClick();
		TestSupport.waitFor(() -> rows(R.id.refresh_list) == 1);
		assertEquals(1, rows(R.id.refresh_list));

		Intent detail = tapRow(R.id.refresh_list, FIRST_ROW);
		assertEquals(ExpertDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("10002", detail.getStringExtra("expertUserId"));
	}

	@Test
	public void topicHallFiltersAndOpensDetailWithItsExtras() throws Exception {
		main.findViewById(R.id.common_title2_topic_btn).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.hotBadge4).getVisibility());
		main.findViewById(R.id.typeLayout4).performClick();
		TestSupport.waitFor(() -> rows(R.id.topicList) == 2);
		assertEquals(2, rows(R.id.topicList));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		GetHallTopicListResponse.TopicListInfo first = (GetHallTopicListResponse.TopicListInfo) list(R.id.topicList).getItemAtPosition(FIRST_ROW);
		Intent detail = tapRow(R.id.topicList, FIRST_ROW);
		assertEquals(TopicDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(first.topicId, detail.getIntExtra("com.velmetia.oldmaster.int", -1));
		assertEquals(first.expertUserId, detail.getStringExtra("expertUserId"));
	}
}
