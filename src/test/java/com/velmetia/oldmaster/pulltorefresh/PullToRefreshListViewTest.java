package com.velmetia.oldmaster.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshListView;
import com.velmetia.oldmaster.pulltorefresh.view.adapter.MyPullToRefreshAdapter;
import com.velmetia.oldmaster.task.protocol.data.BaseData;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;
import com.velmetia.oldmaster.task.protocol.data.FavExpertResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

/** Pull-to-refresh and load-more of PullToRefreshListView as MyPullToRefreshAdapter drives them. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

	private HttpServer server;
	private final ArrayList<String> pages = new ArrayList<String>();

	@Before
	public void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String page = body.replaceAll(".*pageIndex=(\\d+).*", "$1");
			pages.add(page);
			// a full page holds 15 items, page 2 is the last one with 4
			int count = "1".equals(page) ? 15 : 4;
			StringBuilder json = new StringBuilder("{\"code\":1,\"data\":[");
			for (int i = 0; i < count; i++) {
				json.append(i == 0 ? "" : ",").append("{\"showName\":\"专家").append(page).append('-').append(i).append("\"}");
			}
			byte[] out = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
			exchange.sendResponseHeaders(200, out.length);
			exchange.getResponseBody().write(out);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private class ExpertAdapter extends MyPullToRefreshAdapter {
		ExpertAdapter() {
			super("暂无专家");
		}

		@Override
		public void onSetRequestParams(HashMap<String, String> paramsMap) {
			paramsMap.put("pageSize", "15");
		}

		@Override
		public String onGetUrl() {
			return "http://127.0.0.1:" + server.getAddress().getPort() + "/expert/getExpertCollectList";
		}

		@Override
		public Class<? extends BaseResponse> onGetResponseType() {
			return FavExpertResponse.class;
		}

		@Override
		public ArrayList<? extends BaseData> onRefreshData(BaseResponse response) {
			return ((FavExpertResponse) response).data;
		}

		@Override
		public String onGetPageParameterKey() {
			return "pageIndex";
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view = new TextView(parent.getContext());
			view.setText(((com.velmetia.oldmaster.task.protocol.data.ExpertListResponse.ExpertListInfo) getItem(position)).showName);
			return view;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		}
	}

	/** Lets delayed posts run and waits for the request thread's reply to be handled. */
	private void settle(int requests) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		} while (pages.size() < requests && System.currentTimeMillis() < end);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(PullToRefreshListView view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, 50, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void pullRefreshesAndLastItemLoadsMore() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshListView listView = new PullToRefreshListView(activity);
		activity.setContentView(listView);
		ExpertAdapter adapter = new ExpertAdapter();
		adapter.initListView(listView);

		settle(1);
		assertEquals(15, adapter.getCount());
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, listView.getMode());

		// a drag down from the top refreshes page 1
		touch(listView, MotionEvent.ACTION_DOWN, 10);
		touch(listView, MotionEvent.ACTION_MOVE, 200);
		touch(listView, MotionEvent.ACTION_MOVE, 400);
		touch(listView, MotionEvent.ACTION_UP, 400);
		assertTrue(listView.isRefreshing());
		settle(2);
		assertEquals("1", pages.get(1));
		assertFalse(listView.isRefreshing());
		assertEquals(15, adapter.getCount());

		// scrolling to rest on the last item loads page 2, the short page ends the list
		AbsListView list = listView.getRefreshableView();
		listView.onScroll(list, 5, 11, 16);
		listView.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		settle(3);
		assertEquals("2", pages.get(2));
		assertEquals(19, adapter.getCount());
		assertTrue(adapter.isEnd);
		TextView footer = (TextView) list.findViewById(R.id.bottom_load_tv);
		assertEquals(activity.getString(R.string.bottom), footer.getText().toString());
	}
}
