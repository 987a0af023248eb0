/*
 * Hosts the main screen: four fragments in a pager, chosen by radio tabs, plus search and scanner
 * shortcuts. Tab clicks and onSubmit move the pager and restyle the tabs, while
 * MainPageChangeListener keeps the checked tab in step with the page. Each resume sends a loading
 * request. Its MainVersionCallback saves any returned login info and, when a version is present,
 * stores newVersion and calls checkVersionUpdate. That check may show an optional or forced update
 * dialog that leads to openDownloadPage.
 */
package com.velmetia.oldmaster.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.search.SearchActivity;
import com.velmetia.oldmaster.adapter.DynamicFragmentPagerAdapter;
import com.velmetia.oldmaster.callback.OnSubmitListener;
import com.velmetia.oldmaster.dialog.TwoButtonDialog;
import com.velmetia.oldmaster.fragment.HomeFragment;
import com.velmetia.oldmaster.fragment.MyFragment;
import com.velmetia.oldmaster.fragment.SquareFragment;
import com.velmetia.oldmaster.fragment.TopicFragment;
import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.LoadingResponse;
import com.velmetia.oldmaster.task.protocol.data.LoginResponse.LoginInfo;
import com.velmetia.oldmaster.task.protocol.data.NewVersionResponse.NewVersion;
import com.velmetia.oldmaster.task.utils.TaskUtil;
import com.velmetia.oldmaster.utils.AppVersion;
import com.velmetia.oldmaster.utils.Logger;
import com.velmetia.oldmaster.utils.ToastUtil;
import com.velmetia.oldmaster.utils.UserSession;
import com.velmetia.oldmaster.view.NoScrollViewPager;
import com.wx.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends BaseActivity implements View.OnClickListener,OnSubmitListener{

	private TextView titleView;

	private View bottomBar;
	
	private ImageView searchButton;
	private ImageView captureButton;
	
	private NoScrollViewPager viewPager;

	RadioButton homeTab;
	RadioButton topicTab;
	RadioButton squareTab;
	RadioButton myTab;

	private HomeFragment homeFragment;
	private TopicFragment topicFragment;
	private SquareFragment squareFragment;
	private MyFragment myFragment;

	private DynamicFragmentPagerAdapter pagerAdapter;

	/**
	 * Set by MainVersionCallback just before checkVersionUpdate runs. The update dialogs, their
	 * callbacks and openDownloadPage all read it, so it must be non-null by then.
	 */
	NewVersion newVersion;

	/**
	 * Time in milliseconds of the last back press that showed the exit toast. The starting value 0
	 * makes the first press always take the toast branch.
	 */
	private long lastBackPressTime = 0;

	/**
	 * Pager index shown at start, read from the launching intent; it is 0, the home page, when the
	 * extra is absent.
	 */
	private int initialTab = 0;
	
	/**
	 * Forwarded to the search screen. Only the home and square tab clicks set these, so they stay
	 * empty until one of those clicks happens.
	 */
	private String eventLabel = "";
	private String eventPage = "";

	private MainActivity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Read before initViews, because initViews ends by moving the pager to this index.
		initialTab = intent.getIntExtra("com.velmetia.oldmaster.int", 0);
		setContentView(R.layout.activity_main);
		initViews();

		activity = this;
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.common_title2_text2);
		bottomBar = findViewById(R.id.common_title2_bottombar);
		bottomBar.setVisibility(View.GONE);
		
		searchButton = (ImageView) findViewById(R.id.common_title2_search_icon);
		searchButton.setOnClickListener(this);
		
		captureButton = (ImageView) findViewById(R.id.common_title2_capture_icon);
		captureButton.setOnClickListener(this);
		

		viewPager = (NoScrollViewPager) findViewById(R.id.common_title2_pager);
		homeTab = (RadioButton) findViewById(R.id.common_title2_home_btn);
		topicTab = (RadioButton) findViewById(R.id.common_title2_topic_btn);
		squareTab = (RadioButton) findViewById(R.id.common_title2_square_btn);
		myTab = (RadioButton) findViewById(R.id.common_title2_my_btn);

		homeTab.setOnClickListener(this);
		topicTab.setOnClickListener(this);
		squareTab.setOnClickListener(this);
		myTab.setOnClickListener(this);

		homeFragment = new HomeFragment();
		topicFragment = new TopicFragment();
		squareFragment = new SquareFragment();
		myFragment = new MyFragment();

		// List order fixes the page indexes: 0 home, 1 square, 2 topic, 3 my. onClick, onSubmit
		// and MainPageChangeListener all rely on this mapping.
		ArrayList<Fragment> list = new ArrayList<Fragment>();
		list.add(homeFragment);
		list.add(squareFragment);
		list.add(topicFragment);
		list.add(myFragment);

		pagerAdapter = new DynamicFragmentPagerAdapter(getSupportFragmentManager());
		pagerAdapter.setFragments(list);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setNoScroll(true);
		// With four pages, a limit of 3 on each side keeps every fragment alive, so switching tabs
		// does not recreate them.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
		viewPager.setCurrentItem(initialTab);
	}

	private void openScanner() {
		Intent intent = new Intent();
		intent.setClass(this, CaptureActivity.class);
		startActivity(intent);
	}
	
	private void openSearch() {
		Intent intent = new Intent();
		intent.setClass(this, SearchActivity.class);
		intent.putExtra("eventLabel", eventLabel);
		intent.putExtra("eventPage", eventPage);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not just the first, so returning to this screen re-sends the
		// request and can show an update dialog again.
		requestLoading();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void requestLoading() {
		HashMap<String, String> map = new HashMap<String, String>();
		HttpProtocolTask task = new HttpProtocolTask();
		task.setUrl(ApiEndpoints.loadingUrl);
		task.setResponseClass(LoadingResponse.class);
		task.setParams(map);

		addThread(TaskUtil.startTask(task, new MainVersionCallback(this, task)));
	}

	/**
	 * Persists the server's user info and makes it the current session login.
	 */
	void saveLoginInfo(LoginInfo userInfo) {
		AppPrefs.saveLoginInfo(userInfo);
		UserSession.setLoginInfo(userInfo);
	}

	@Override
	public void onClick(View view) {
		// Each tab branch moves the pager to its list index and resets the other tabs to the
		// normal background. The home branch sets no selected colour on its own tab.
		switch (view.getId()) {
		case R.id.common_title2_home_btn:
			bottomBar.setVisibility(View.GONE);
			captureButton.setVisibility(View.VISIBLE);
			viewPager.setCurrentItem(0);
			topicTab.setBackgroundColor(getResources().getColor(
					R.color.title_bar_bg));
			squareTab.setBackgroundColor(getResources().getColor(
					R.color.title_bar_bg));
			myTab.setBackgroundColor(getResources()
					.getColor(R.color.title_bar_bg));
			eventLabel = getString(R.string.menu_home);
			eventPage = getString(R.string.eventPageHome);
			titleView.setText(R.string.menu_item_2);
			break;
		// Topic leaves eventLabel and eventPage unchanged, so a search opened from here sends the
		// last home or square values.
		case R.id.common_title2_topic_btn:
			bottomBar.setVisibility(View.VISIBLE);
			searchButton.setVisibility(View.VISIBLE);
			captureButton.setVisibility(View.GONE);
			viewPager.setCurrentItem(2);
			topicTab.setBackgroundColor(getResources().getColor(
					R.color.title_bar_selected_bg));
			squareTab.setBackgroundColor(getResources().getColor(
					R.color.title_bar_bg));
			myTab.setBackgroundColor(getResources()
					.getColor(R.color.title_bar_bg));
			titleView.setText(R.string.menu_item_3);
			break;
		case R.id.common_title2_square_btn:
			bottomBar.setVisibility(View.VISIBLE);
			searchButton.setVisibility(View.VISIBLE);
			captureButton.setVisibility(View.GONE);
			viewPager.setCurrentItem(1);
			topicTab.setBackgroundColor(getResources().getColor(
					R.color.title_bar_bg));
			squareTab.setBackgroundColor(getResources().getColor(
					R.color.title_bar_selected_bg));
			myTab.setBackgroundColor(getResources()
					.getColor(R.color.title_bar_bg));
			eventLabel = getString(R.string.menu_square);
			eventPage = getString(R.string.eventPageSquare);
			titleView.setText(R.string.menu_item_2);
			break;
		// The my tab changes neither the title text nor the search and capture icons, so it keeps
		// what the previous tab set.
		case R.id.common_title2_my_btn:
			bottomBar.setVisibility(View.GONE);
			viewPager.setCurrentItem(3);
			topicTab.setBackgroundColor(getResources().getColor(
					R.color.title_bar_bg));
			squareTab.setBackgroundColor(getResources().getColor(
					R.color.title_bar_bg));
			myTab.setBackgroundColor(getResources().getColor(
					R.color.title_bar_selected_bg));
			break;
		case R.id.common_title2_search_icon:
			openSearch();
			break;
		case R.id.common_title2_capture_icon:
			openScanner();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean goResult = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Double press to exit. For example, presses at 10000 and 11500 ms show the toast and
			// then finish, while presses at 10000 and 12500 ms show the toast twice. A gap of
			// exactly 2000 ms finishes.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				ToastUtil.showToast(this
						.getString(R.string.press_again_to_exit));
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
			}
			goResult = true;
		} else {
			goResult = super.onKeyDown(keyCode, event);
		}
		return goResult;
	}

	@Override
	public void onSubmit(Bundle data) {
		
		String flag = data.getString("flag");
		// Defaults to -1 when the bundle has no such int, and is passed unchanged to
		// squareFragment.selectTab.
		int type = data.getInt("com.velmetia.oldmaster.int", -1);
		
		Logger.debug("MainActivity", "flag = " + flag);
		Logger.debug("MainActivity", "type = " + type);
		// Only the flag "square" has an effect, and an empty, null or other flag changes nothing.
		// The square branch repeats the square tab's view changes but leaves eventLabel and
		// eventPage alone.
		if (!TextUtils.isEmpty(flag)) {
			if("square".equals(flag)) {
				bottomBar.setVisibility(View.VISIBLE);
				searchButton.setVisibility(View.VISIBLE);
				captureButton.setVisibility(View.GONE);
				viewPager.setCurrentItem(1);
				squareFragment.selectTab(type);
				
				topicTab.setBackgroundColor(getResources().getColor(
						R.color.title_bar_bg));
				squareTab.setBackgroundColor(getResources().getColor(
						R.color.title_bar_selected_bg));
				myTab.setBackgroundColor(getResources()
						.getColor(R.color.title_bar_bg));
				titleView.setText(R.string.menu_item_2);
			}
		}
	}

	final void checkVersionUpdate() {
		// Prompts only when the server version is newer than the installed one and differs from
		// the code saved when an optional update was declined. Example: installed 5, server 7,
		// saved 7 gives no dialog, while saved 6 gives one. strongUp 0 shows the optional dialog,
		// 1 the forced one, and any other value shows nothing.
		if (AppVersion.getVersionCode() < newVersion.versionCode
				&& newVersion.versionCode != AppPrefs.getVersionCode()) {
			if (newVersion.strongUp == 0) {
				showUpdateDialog();
			} else if (newVersion.strongUp == 1) {
				showForceUpdateDialog();
			}
		}
	}

	private void showUpdateDialog() {

		TwoButtonDialog dialog = new TwoButtonDialog(this);
		dialog.setTitleText(getString(R.string.update_dialog_title));
		dialog.setMessageText(newVersion.updateContent);
		dialog.setFirstText(getString(R.string.update_dialog_confirm));
		dialog.setSecondText(getString(R.string.update_dialog_cancle));
		dialog.setListener(new MainUpdateCallback(this));
		dialog.show();
	}

	private void showForceUpdateDialog() {
		TwoButtonDialog dialog = new TwoButtonDialog(this);
		// With cancel disabled, the two buttons handled by MainForceUpdateCallback are the
		// remaining outcomes: confirm opens the download page, and cancel exits the process.
		dialog.setCancelable(false);
		dialog.setTitleText(getString(R.string.update_dialog_title));
		dialog.setMessageText(getString(R.string.update_dialog_forceup_mess));
		dialog.setFirstText(getString(R.string.update_dialog_forceup_confirm));
		dialog.setSecondText(getString(R.string.update_dialog_cancle));
		dialog.setListener(new MainForceUpdateCallback(this));
		dialog.show();
	}

	/**
	 * Hands newVersion.downloadUrl to whichever app handles ACTION_VIEW for it, then finishes this
	 * activity.
	 */
	final void openDownloadPage() {
		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
		i.setData(Uri.parse(newVersion.downloadUrl));
		startActivity(i);
		finish();
	}

}
