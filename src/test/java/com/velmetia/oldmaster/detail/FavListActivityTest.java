package com.velmetia.oldmaster.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.TestSupport;
import com.velmetia.oldmaster.activity.FavListActivity;
import com.velmetia.oldmaster.activity.detail.ExpertDetailActivity;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshListView;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.ApiServer;

/** Followed experts (issue 9, job 7). */
@RunWith(RobolectricTestRunner.class)
public class FavListActivityTest {

	@BeforeClass
	public static void startServer() {
		ApiServer.start();
	}

	@Test
	public void listsFollowedExpertsAndOpensOne() throws Exception {
		TestSupport.signUp("13690009701");
		TestSupport.call(ApiEndpoints.collectExpertUrl, BaseResponse.class, "expertId", "10003", "type", "1");
		TestSupport.call(ApiEndpoints.collectExpertUrl, BaseResponse.class, "expertId", "10004", "type", "1");
		Activity activity = Robolectric.buildActivity(FavListActivity.class).setup().get();
		assertEquals("我想见的专家", ((TextView) activity.findViewById(R.id.base_title)).getText().toString());
		final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.fav_expert_list_view)).getRefreshableView();
		final ListAdapter experts = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		TestSupport.waitFor(() -> experts.getCount() == 2);
		assertEquals(2, experts.getCount());
		assertEquals("王老师", ((TextView) experts.getView(0, null, list).findViewById(R.id.expert_name)).getText().toString());

		list.performItemClick(null, 2, 0);
		Intent profile = shadowOf(activity).getNextStartedActivity();
		assertEquals(ExpertDetailActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("10004", profile.getStringExtra("expertUserId"));
	}
}
