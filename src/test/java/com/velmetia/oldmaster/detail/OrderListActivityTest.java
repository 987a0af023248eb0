/*
 * Tests the two "my bookings" lists, one for students and one for experts, against bookings
 * created through AppointmentDetailActivityTest.book. A shared helper finds the pull-to-refresh
 * list, unwraps its adapter, moves the main looper past the delayed first load and waits for rows.
 * The student test fills more than one page, pages to the end, and checks that only the row whose
 * id exactly matches the value stored through AppPrefs is marked. Tapping a row opens the
 * appointment detail with that row's id. The expert test checks the same for a row on the expert
 * side.
 */
package com.velmetia.oldmaster.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.TestSupport;
import com.velmetia.oldmaster.activity.detail.AppointmentDetailActivity;
import com.velmetia.oldmaster.activity.detail.MasterOrderListActivity;
import com.velmetia.oldmaster.activity.detail.StudentOrderListActivity;
import com.velmetia.oldmaster.callback.OnCloseListener;
import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshListView;
import com.velmetia.oldmaster.pulltorefresh.view.adapter.MyPullToRefreshAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.ApiServer;

/** My bookings as student and as expert. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

	@BeforeClass
	public static void startServer() {
		ApiServer.start();
	}

	/**
	 * The list view wraps MyPullToRefreshAdapter in a HeaderViewListAdapter because of its header
	 * and footer views, so the adapter is unwrapped to read the real row count.
	 */
	private static MyPullToRefreshAdapter open(Activity activity, int atLeast) throws Exception {
		final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.fourth)).getRefreshableView();
		final MyPullToRefreshAdapter adapter = (MyPullToRefreshAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the first page loads after the refresh delay
		TestSupport.waitFor(() -> adapter.getCount() >= atLeast);
		return adapter;
	}

	@Test
	public void studentPagesUntilAShortPage() throws Exception {
		// Sixteen bookings are made. Against the first page of 15 rows asserted below, this leaves
		// a second page with a single row.
		int last = AppointmentDetailActivityTest.book("13690009601", false);
		for (int i = 1; i < 16; i++) {
			last = AppointmentDetailActivityTest.book(null, false);
		}
		// Stores the newest booking's id through addStudent1. Row 0 is the newest booking, as the
		// detail id below shows, and it is the row that gets iconSelected.
		AppPrefs.addStudent1("" + last);
		Activity activity = Robolectric.buildActivity(StudentOrderListActivity.class).setup().get();
		final MyPullToRefreshAdapter adapter = open(activity, 15);
		assertEquals(15, adapter.getCount());
		// firstImage is shown while the stored id is pending and goes away once its row is tapped.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.firstImage).getVisibility());

		// Acts as a scroll to the last row to fetch the next page. That page holds one row, fewer
		// than 15, so the adapter marks the end.
		adapter.onLastItemVisible();
		TestSupport.waitFor(() -> adapter.getCount() > 15);
		assertEquals(16, adapter.getCount());
		assertTrue(adapter.isEnd);

		View row = adapter.getView(0, null, null);
		assertEquals("个人理财入门", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.iconSelected).getVisibility());
		row.findViewById(R.id.myrow).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.firstImage).getVisibility());
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(AppointmentDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(last, detail.getIntExtra("appointmentId", 0));

		// For example, if last is 120, the stored value is "1190". It contains row 1's id 119 as
		// digits, but it is not that id, so after onClose reloads, row 1 shows no icon.
		AppPrefs.addStudent1((last - 1) + "0"); // holds the next row's id only as digits
		((OnCloseListener) activity).onClose();
		assertEquals(View.GONE, adapter.getView(1, null, null).findViewById(R.id.iconSelected).getVisibility());
	}

	@Test
	public void expertSeesBookingsOfTheirTopics() throws Exception {
		// The true flag makes a booking that the expert signed in as 10001 then sees on their own
		// list.
		int id = AppointmentDetailActivityTest.book("13690009602", true);
		TestSupport.signIn("10001");
		// With id 57 the stored value is "570": the row's digits, but not its id, so iconSelectedM
		// stays hidden.
		AppPrefs.addMaster1(id + "0"); // holds this row's id only as digits
		Activity activity = Robolectric.buildActivity(MasterOrderListActivity.class).setup().get();
		MyPullToRefreshAdapter adapter = open(activity, 1);
		View row = adapter.getView(0, null, null);
		assertEquals("技术面试怎么准备", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.iconSelectedM).getVisibility());
		row.findViewById(R.id.myrowM).performClick();
		assertEquals(id, shadowOf(activity).getNextStartedActivity().getIntExtra("appointmentId", 0));
	}
}
