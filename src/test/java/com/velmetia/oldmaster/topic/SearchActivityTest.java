/*
 * Covers the search screen against the local API server: hot words, expert and topic modes, and
 * the empty state. open() starts the screen with its analytics extras, gives the keyword input
 * focus, and keeps the inner result list and its last header view, which holds the mode buttons
 * and the empty-state layout. results() unwraps the header adapter to reach the data rows, and
 * row() binds each data row afresh to find one by its text.
 */
package com.velmetia.oldmaster.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.TestSupport;
import com.velmetia.oldmaster.activity.detail.ExpertDetailActivity;
import com.velmetia.oldmaster.activity.detail.TopicDetailActivity;
import com.velmetia.oldmaster.activity.search.SearchActivity;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshListView;
import com.velmetia.oldmaster.task.protocol.data.SearchExpertResponse.SearchExpertInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/** Search: hot words, expert and topic modes, the empty state. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	private SearchActivity activity;
	private ListView list;
	/**
	 * The last header view, which holds the mode radio buttons and the empty-state views.
	 */
	private View head;

	@BeforeClass
	public static void startServer() {
		ApiServer.start();
	}

	@Before
	public void open() throws Exception {
		TestSupport.signIn("10101");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
				.putExtra("eventLabel", "search").putExtra("eventPage", "main");
		activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.keyword_input)); // as on a device, the input holds the focus
		list = ((PullToRefreshListView) activity.findViewById(R.id.result_list)).getRefreshableView();
		// getView at headerCount - 1 returns that header view from the header adapter instead of a
		// data row.
		head = list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list);
	}

	private ListAdapter results() {
		// Only the wrapped adapter's positions match the result items, with no headers counted.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The row whose text view shows the text, bound through the screen's adapter. */
	private View row(int textId, String text) {
		// Each call binds a fresh row with no convert view, so the text is as the adapter sets it
		// for that item; the first matching row is returned.
		for (int i = 0; i < results().getCount(); i++) {
			View row = results().getView(i, null, list);
			if (text.equals(((TextView) row.findViewById(textId)).getText().toString())) {
				return row;
			}
		}
		throw new AssertionError("no row " + text);
	}

	@Test
	public void hotWordSearchesExpertsThenTopics() throws Exception {
		// this screen's popup, not one that a late reply to an earlier test's screen opened
		TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
				&& shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getContext() == activity);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView words = (ListView) popup.getContentView();
		// Stays -1 if the popup has no "创业" entry; the last match wins if there are several.
		int pos = -1;
		for (int i = 0; i < words.getAdapter().getCount(); i++) {
			if ("创业".equals(words.getAdapter().getItem(i))) {
				pos = i;
			}
		}
		// Choosing a hot word fills the input with it and starts an expert search.
		words.performItemClick(words.getAdapter().getView(pos, null, words), pos, pos);
		assertEquals("创业", ((EditText) activity.findViewById(R.id.keyword_input)).getText().toString());

		TestSupport.waitFor(() -> results().getCount() > 0);
		row(R.id.expert_name, "陈创").performClick();
		Intent expert = shadowOf(activity).getNextStartedActivity();
		assertEquals(ExpertDetailActivity.class.getName(), expert.getComponent().getClassName());
		// The expert row passes the expert's id as "expertUserId".
		assertEquals("10004", expert.getStringExtra("expertUserId"));

		// Switching to topic mode in the header reruns the search for topics with the same word.
		head.findViewById(R.id.mode_topic_rdo).performClick();
		TestSupport.waitFor(() -> results().getCount() > 0);
		row(R.id.topic_show_name, "陈创").performClick();
		Intent topic = shadowOf(activity).getNextStartedActivity();
		assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals("10004", topic.getStringExtra("expertUserId"));
		// Topic rows pass a positive topic id in the int extra along with the expert's id.
		assertTrue(topic.getIntExtra("com.velmetia.oldmaster.int", 0) > 0);
	}

	@Test
	public void recycledExpertRowDropsTheEarlierUnitAndWord() throws Exception {
		((EditText) activity.findViewById(R.id.keyword_input)).setText("创业");
		// With text in the input, a click on clear_btn starts a search for it.
		activity.findViewById(R.id.clear_btn).performClick();
		TestSupport.waitFor(() -> results().getCount() > 0);
		SearchExpertInfo expert = (SearchExpertInfo) results().getItem(0);
		// Empty strings instead of null check that a rebound row shows the new empty unit and
		// search word, not the earlier ones.
		assertEquals("", TestSupport.reboundTexts(list, () -> expert.unit = expert.searchWord = "", R.id.expert_unit, R.id.search_word_text));
	}

	@Test
	public void noHitsShowsEmptyState() throws Exception {
		((EditText) activity.findViewById(R.id.keyword_input)).setText("没有这个词");
		activity.findViewById(R.id.clear_btn).performClick();
		final View empty = head.findViewById(R.id.empty_layout);
		// A search with no hits shows the empty layout inside the header instead of adding rows.
		TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("没有找到相关的老手", ((TextView) head.findViewById(R.id.empty_text)).getText().toString());
	}
}
