/*
 * Base adapter that feeds a pull-to-refresh ListView from a paged HTTP endpoint. Subclasses supply
 * the URL, request parameters, page key, response class and the items extracted from each
 * response. initListView adds the footer and empty view, registers this object as adapter and
 * listener, and then calls setUiState(STATE_INIT), which schedules the first page. Pull-down and
 * last-item-visible events both go through onDowloadData; its callback passes parsed items to
 * refreshData, which merges them by page number and picks the next UI state. mDataList, mPage,
 * mState and isEnd are shared by all of these, and initListView must run before any of them
 * touches the list view.
 */
package com.velmetia.oldmaster.pulltorefresh.view.adapter;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.login.LoginActivity;
import com.velmetia.oldmaster.dialog.SimpleDialog;
import com.velmetia.oldmaster.dialog.SimpleDialogCallback;
import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase.Mode;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase.OnLastItemVisibleListener;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase.OnRefreshListener;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshListView;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.BaseData;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;
import com.velmetia.oldmaster.task.utils.NetworkUtils;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.task.utils.TaskUtil;
import com.velmetia.oldmaster.utils.BusyFlag;
import com.velmetia.oldmaster.utils.Logger;
import com.velmetia.oldmaster.utils.ToastUtil;
import com.velmetia.oldmaster.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Once initListView has bound it, this one object serves as the list's adapter, refresh listener,
 * item-click listener and last-item listener.
 */
public abstract class MyPullToRefreshAdapter extends BaseAdapter implements
		OnItemClickListener, OnLastItemVisibleListener,
		OnRefreshListener<ListView> {

    String TAG = MyPullToRefreshAdapter.class.getSimpleName();

	PullToRefreshListView mPullToRefreshListView;
	/**
	 * Number of the last page merged into mDataList; it stays 0 until a response is accepted, and
	 * load-more requests mPage + 1.
	 */
	protected int mPage = 0;
	/**
	 * Written only by setUiState; initListView reads it to decide between an automatic first load
	 * and the network-broken view.
	 */
	private int mState = STATE_INIT;

	/**
	 * Holds items accumulated across pages; it is cleared whenever a non-empty page 1 arrives.
	 */
	protected ArrayList<BaseData> mDataList = new ArrayList<BaseData>();
	/** 底部pr */
	private ImageView mLoadMorePg;
	/** 底部文字显示 */
	private TextView mLoadMoreTv;
	/**
	 * Chooses the footer in the no-data state: hidden when the empty view is attached, otherwise
	 * the "bottom" text.
	 */
	private boolean mAddEmptyView = false;

	// 空页面控件
	ImageButton mEmptyImgBtn;
	TextView noDataTv;

	/** 底部状态 */
	public final static int FOOTER_HAVE_MORE = 1;
	public final static int FOOTER_NO_MORE = 2;
	public final static int FOOTER_GONE = 3;
	public final static int FOOTER_NO_NET = 4;

	/** 中间状态 */
	public static final int STATE_INIT = 0x0;
	public static final int STATE_NO_DATA = 0x01;
	public static final int STATE_HAVE_MORE = 0x02;
	public static final int STATE_NOT_ANYMORE = 0x03;
	public static final int STATE_REFRESHING = 0x04;
	public static final int STATE_NET_BROKEN = 0x05;
	public static final int STATE_SHOW_HEAD_VIEW = 0x06;

	/** 是否已加载到最后一页 */
	public boolean isEnd = false;

	/**
	 * When true, the loaded states switch the list back to PULL_FROM_START mode after STATE_INIT
	 * has disabled pulling.
	 */
	public boolean isPullFromStart = true;

	/**
	 * Field initializers run before the constructor body, so the argument replaces the "" default
	 * declared below.
	 */
	public MyPullToRefreshAdapter(String noDataString) {
		this.noDataString = noDataString;
	}

	/** 空页面的文字显示 */
	private String noDataString = "";

	/** 获取超类化变量 { **/
	/**
	 * 设置参数
	 * */
	public abstract void onSetRequestParams(HashMap<String, String> paramsMap);

	/**
	 * 获取url
	 * */
	public abstract String onGetUrl();

	/**
	 * 获取http请求返回数据的解析对象
	 * */
	public abstract Class<? extends BaseResponse> onGetResponseType();

	/**
	 * 刷新数据，并且返回需要显示的数据列表
	 * 
	 * @return 只返回本页需要显示的数据，如果分页，则只返回本页数据。
	 * */
	public abstract ArrayList<? extends BaseData> onRefreshData(BaseResponse response);

	/**
	 * 获取上传参数的 key
	 * */
	public abstract String onGetPageParameterKey();

	/** 获取超类化变量 }} **/

	/** 初始化列表的事件（listView）{{ **/
	public void initListView(PullToRefreshListView pullToRefreshListView) {
		// Defaults to attaching the empty view.
		initListView(pullToRefreshListView, true);
	}

	public void initListView(PullToRefreshListView pullToRefreshListView,
			boolean addEmptyView) {
		// A null argument leaves the list view and footer fields unset, so the methods that use
		// them need a prior non-null call.
		if (pullToRefreshListView != null) {

			this.mAddEmptyView = addEmptyView;
			this.mPullToRefreshListView = pullToRefreshListView;

			ListView listView = mPullToRefreshListView.getRefreshableView();

			// 添加底部加载更多视图
			LayoutInflater inflater = LayoutInflater.from(mPullToRefreshListView.getContext());
			View footer = inflater.inflate(R.layout.bottom_load_more, null);
			mLoadMoreTv = (TextView) footer.findViewById(R.id.bottom_load_tv); // 底部文字显示
			mLoadMorePg = (ImageView) footer.findViewById(R.id.bottom_load_pg); // 底部pr
			((Animatable) mLoadMorePg.getDrawable()).start();
			// The footer is added before setAdapter, which older ListView versions require, and
			// passing false makes it non-selectable.
			listView.addFooterView(footer, null, false);

			// 设置事件监听
			mPullToRefreshListView.setAdapter(this);
			mPullToRefreshListView.setOnRefreshListener(this);
			// 常规的列表点击事件
			mPullToRefreshListView.setOnItemClickListener(this);

			mPullToRefreshListView.setOnLastItemVisibleListener(this);

			// 没有记录页面
			View emptyView = inflater.inflate(R.layout.common_no_data, null);
			mEmptyImgBtn = (ImageButton) emptyView.findViewById(R.id.empty_image_btn);
			noDataTv = (TextView) emptyView.findViewById(R.id.tv_no_record_tip);

			if (addEmptyView) {
				mPullToRefreshListView.setEmptyView(emptyView);
			}

			// A new adapter loads automatically; rebinding an adapter whose state has already
			// moved shows the network-broken view with its retry button.
			if (mState == STATE_INIT) {

				setUiState(STATE_INIT);

			} else {

				setUiState(STATE_NET_BROKEN);
			}
		}
	}

	/** 初始化列表的事件}} **/

	/** 下来刷新数据{{ **/
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {

		// After 500 ms this always restarts from page 1, and refreshData clears the old items once
		// page 1 returns data.
		refreshView.postDelayed(new Runnable() {

			@Override
			public void run() {

				mPage = 1;
				onDowloadData(mPage);
			}
		}, 500);
	}

	/** 下来刷新数据}} **/

	/**
	 * 上拉加载更多
	 * */
	@Override
	public void onLastItemVisible() {

		// mPage advances only when a response is accepted, so repeated events can request the same
		// page twice. For example, with mPage 2, two requests for page 3 go out; the first sets
		// mPage to 3, and the second is dropped because 3 is not 1 and not 4.
		if (!isEnd) {
			int page = mPage + 1;

			onDowloadData(page);
		}
	}

	/**
	 * 此方法为上拉加载和下拉刷新共同数据加载的入口函数。
	 * */
	final void onDowloadData(int page) {

		// With no network an empty list gets the full-page retry view, while a non-empty list
		// keeps its items and shows the footer message.
		if (!NetworkUtils.isNetworkAvailable()) {

			if (mDataList.size() == 0) {

				setUiState(STATE_NET_BROKEN);
			} else {

				setFooterView(FOOTER_NO_NET);
			}

			mPullToRefreshListView.onRefreshComplete();
			return;
		}

		HashMap<String, String> params = new HashMap<String, String>();

		// The page key is put in first, so onSetRequestParams can still overwrite or add to it.
		String pageKey = this.onGetPageParameterKey();
		params.put(pageKey, String.valueOf(page));
		this.onSetRequestParams(params);

		final HttpProtocolTask protocolTask = new HttpProtocolTask();
		protocolTask.setParams(params);

		String url = this.onGetUrl();
		// An empty URL or a missing response type is only logged; the task is still started.
		if (TextUtils.isEmpty(url)) {

			Logger.debug(TAG, "请求的URL不能为空");
		}
		protocolTask.setUrl(url);

		Class<? extends BaseResponse> classType = this.onGetResponseType();
		if (classType == null) {

			Logger.debug(TAG, "请设置返回的类型");
		}
		protocolTask.setResponseClass(classType);

		TaskUtil.startTask(protocolTask, new TaskCallback() {

			@Override
			public void onComplete(int resultCode, KyException exception,
					Bundle data) {

				if (mPullToRefreshListView.isRefreshing()) {

					mPullToRefreshListView.onRefreshComplete();
				}

				if (resultCode == KyException.STATUS_OK) {

					BaseResponse response = protocolTask.getResponse();

					// The page is read back from the task's params, so it reflects whatever value
					// onSetRequestParams left under the key.
					HashMap<String, String> params = protocolTask.getParams();
					String pageKey = onGetPageParameterKey();
					String pageStr = params.get(pageKey);
					int page = Integer.parseInt(pageStr);

					ArrayList<? extends BaseData> infoList = onRefreshData(response);
                    Log.e(TAG, "KyException.STATUS_OK");
					refreshData(infoList, page);

				} else if (resultCode == KyException.SINGLE_SIGN_ON) {

					// refreshData is called with page 0, which is never 1, so a non-empty list
					// keeps its items and moves to STATE_NOT_ANYMORE, and an empty list shows
					// STATE_NO_DATA.
					showSingleGignOn(exception);

					refreshData(null, 0);
				} else {

					// refreshData then overrides this state if items are already loaded. With 20
					// items shown, a failure ends in STATE_NOT_ANYMORE, setting isEnd so load-more
					// stops until the next pull-down.
					setUiState(STATE_NO_DATA);
					ToastUtil.showToast("请求失败，请重试！");

					refreshData(null, 0);
				}
			}
		});
	}

	/**
	 * 弹出提示框（同一时间只弹一次），确认后清除登录信息、重置推送别名并跳转登录页
	 * */
	final synchronized void showSingleGignOn(KyException exception) {

		// Only the first caller shows the dialog; this method sets the flag and never clears it.
		if (!BusyFlag.isBusy()) {

			BusyFlag.setBusy(true);

			if (mPullToRefreshListView != null && exception != null) {

				SimpleDialog dialog = new SimpleDialog(mPullToRefreshListView.getContext(),
						mPullToRefreshListView.getContext().getString(R.string.tips),
						exception.getMessage());
				// Because it cannot be cancelled, the dialog can only be left by confirming, which
				// logs the user out.
				dialog.setCancelable(false);
				dialog.setCallback(new SimpleDialogCallback() {

					@Override
					public void click() {

						// Stored user info and the session are cleared, and the push alias is
						// reset to an empty string, before the login screen opens.
						AppPrefs.clearUserInfo();
						UserSession.setLoginInfo(null);
						JPushInterface.setAlias(mPullToRefreshListView.getContext().getApplicationContext(), "",
								new TagAliasCallback() {

									@Override
									public void gotResult(int code, String alias, Set<String> tags) {

										if (code == 0) {

											Logger.debug(TAG, "别名设置成功");
										} else {

											Logger.debug(TAG, "别名设置失败");
										}
									}
								});
						toLogin();
					}
				});

				// The broadcast goes out before the dialog is shown.
				Intent intent = new Intent();
				intent.setAction("com.velmetia.master.click");
				mPullToRefreshListView.getContext().sendBroadcast(intent);

				dialog.show();
			}
		}
	}

	/**
	 * 跳转到登录页
	 * */
	final void toLogin() {

		if (mPullToRefreshListView != null) {

			Intent intent = new Intent();
			intent.setClass(mPullToRefreshListView.getContext(), LoginActivity.class);
			// NEW_TASK allows starting from a non-activity context, and CLEAR_TOP removes
			// activities above an existing LoginActivity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("com.velmetia.oldmaster.boolean", false);
			mPullToRefreshListView.getContext().startActivity(intent);
		}
	}

	/**
	 * 刷新数据{{<br>
	 * 刷新当前页面的数据。如果需要刷新所有的数据，请调用clear方法，清除全部内存区域。<br>
	 * 返回值：是否刷新成功
	 * */
	public boolean refreshData(ArrayList<? extends BaseData> infoList, int page) {

		boolean refreshed = false;

		if (infoList != null && infoList.size() != 0) {

			Log.e("MyPullToRefreshAdapter", "list != null");
			// 判断是否最后一页
			if (infoList.size() < 15) {

				setUiState(STATE_NOT_ANYMORE);
			} else {

				setUiState(STATE_HAVE_MORE);
			}

			// Only page 1 or the page right after mPage is merged. The UI state has already been
			// set above, even for a page that gets dropped.
			if (1 != page && page != mPage + 1) {

				Log.e("MyPullToRefreshAdapter", "返回 1 != page && page != mPage+1  ,出现在第" + page
						+ "页");
			} else {

				if (1 == page) {

					// 第一页需要刷新的通常会清除数据
					mDataList.clear();
				}
                Log.e("MyPullToRefreshAdapter", "list 1");
				if (infoList != null) {
                    Log.e("MyPullToRefreshAdapter", "list 2");
					mDataList.addAll(infoList);
				}
				notifyDataSetChanged();

				mPage = page;
				refreshed = true;
			}
		} else {

            Log.e("MyPullToRefreshAdapter", "list == null");
			// An empty or null result with no items loaded always ends in STATE_NO_DATA, and the
			// list is cleared only when page 1 was requested.
			if (mDataList.size() == 0) {

				if(1 != page){

					Logger.info("", "当前请求页数为" + page+",请请求第一页");

				} else {

					mDataList.clear();
					notifyDataSetChanged();
				}

				setUiState(STATE_NO_DATA);

			} else {

				// With items loaded, an empty page 1 empties the list, while an empty later page
				// only marks the end.
				if(page == 1){

					mDataList.clear();
					notifyDataSetChanged();

					setUiState(STATE_NO_DATA);
				} else {
					setUiState(STATE_NOT_ANYMORE);
				}
			}
		}

		return refreshed;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	public ArrayList<BaseData> getDataList() {
		return mDataList;
	}

	@Override
	public Object getItem(int position) {
		// Positions map straight to mDataList indexes, and getItemId returns the position itself.
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 设置页脚状态
	 * */
	public void setFooterView(int state) {

		// Unknown values are ignored. The footer views exist only after initListView, so calls
		// must come after it.
		switch (state) {
		case FOOTER_HAVE_MORE:
			mLoadMoreTv.setText(R.string.loading);
			mLoadMoreTv.setVisibility(View.VISIBLE);
			mLoadMorePg.setVisibility(View.VISIBLE);
			break;

		case FOOTER_NO_MORE:
			mLoadMoreTv.setText(R.string.bottom);
			mLoadMoreTv.setVisibility(View.VISIBLE);
			mLoadMorePg.setVisibility(View.GONE);
			break;

		case FOOTER_GONE:
			mLoadMoreTv.setVisibility(View.GONE);
			mLoadMorePg.setVisibility(View.GONE);
			break;

		case FOOTER_NO_NET:
			mLoadMoreTv.setText("网络有问题，请检查网络");
			mLoadMoreTv.setVisibility(View.VISIBLE);
			mLoadMorePg.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	/**
	 * 设置列表、空页面与页脚的状态
	 * */
	public void setUiState(int state) {

		// mState is saved before the switch, so the recursive call to STATE_NET_BROKEN in
		// STATE_INIT overwrites it.
		mState = state;
		switch (state) {

		case STATE_INIT:
			isEnd = false;

			// 无数据时自动加载第一页
			if (mDataList.size() == 0) {

				mPullToRefreshListView.setMode(Mode.DISABLED);

				if (NetworkUtils.isNetworkAvailable()) {

					mEmptyImgBtn.setVisibility(View.GONE);
					noDataTv.setVisibility(View.GONE);

					mPullToRefreshListView.postDelayed(new Runnable() {

								@Override
								public void run() {

									onDowloadData(1);
								}
							}, 1000);

				} else {

					setUiState(STATE_NET_BROKEN);
				}
			}

			break;

		case STATE_SHOW_HEAD_VIEW:
		case STATE_NOT_ANYMORE:

			isEnd = true;

			if (isPullFromStart) {

				mPullToRefreshListView.setMode(Mode.PULL_FROM_START);
			}

			setFooterView(FOOTER_NO_MORE);
			break;

		case STATE_HAVE_MORE:
			isEnd = false;

			if (isPullFromStart) {

				mPullToRefreshListView.setMode(Mode.PULL_FROM_START);
			}

			setFooterView(FOOTER_HAVE_MORE);
			break;

		case STATE_REFRESHING:
			isEnd = false;

			if (NetworkUtils.isNetworkAvailable()) {

				noDataTv.setText(noDataString);
			} else {

				noDataTv.setText(R.string.network_no_working_tip);
			}
			mEmptyImgBtn.setVisibility(View.VISIBLE);
			noDataTv.setVisibility(View.VISIBLE);
			// The retry button reloads page 1 and hides the empty-view controls right away.
			mEmptyImgBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					onDowloadData(1);

					mEmptyImgBtn.setVisibility(View.GONE);
					noDataTv.setVisibility(View.GONE);
				}
			});

			break;

		case STATE_NET_BROKEN:
			mEmptyImgBtn.setVisibility(View.VISIBLE);
			noDataTv.setVisibility(View.VISIBLE);
			noDataTv.setText(R.string.network_no_working_tip);

			mEmptyImgBtn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							mEmptyImgBtn.setVisibility(View.GONE);
							noDataTv.setVisibility(View.GONE);

							// Posting defers the download until after the click has been handled
							// and the views are hidden.
							mEmptyImgBtn.post(new Runnable() {

								@Override
								public void run() {

									onDowloadData(1);
								}
							});
						}
					});

			break;

		case STATE_NO_DATA:

			if (isPullFromStart) {

				mPullToRefreshListView.setMode(Mode.PULL_FROM_START);
			}

			noDataTv.setVisibility(View.VISIBLE);
			noDataTv.setText(noDataString);
			// The image stays visible but does nothing in this state, because the retry listener
			// is removed.
			mEmptyImgBtn.setOnClickListener(null);
			mEmptyImgBtn.setVisibility(View.VISIBLE);

			if (mAddEmptyView) {

				setFooterView(FOOTER_GONE);
			} else {

				setFooterView(FOOTER_NO_MORE);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * refreshData receives an empty page 1, so it takes the empty branch and sets STATE_NO_DATA;
	 * mPage is left unchanged until the next accepted page.
	 */
	public void clear() {

		mDataList.clear();
		ArrayList<BaseData> dataList = new ArrayList<BaseData>();
		this.refreshData(dataList, 1);

		this.notifyDataSetChanged();
	}
}
