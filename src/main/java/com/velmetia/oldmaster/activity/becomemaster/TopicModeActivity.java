/*
 * Lets the user pick a topic across four pager pages: tec, manager, policy and net. Tab taps and
 * page swipes both end in selectTab, which recolours the tabs and records currentIndex. A subtitle
 * click returns the title and subtitle of the fragment at currentIndex as an OK result and closes
 * the screen.
 */
package com.velmetia.oldmaster.activity.becomemaster;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.BaseActivity;
import com.velmetia.oldmaster.fragment.TopicManagerFragment;
import com.velmetia.oldmaster.fragment.TopicNetFragment;
import com.velmetia.oldmaster.fragment.TopicPolFragment;
import com.velmetia.oldmaster.fragment.TopicTecFragment;
import com.velmetia.oldmaster.ui.options.FragmentListAdapter;

import java.util.ArrayList;

public class TopicModeActivity extends BaseActivity implements View.OnClickListener {

	private TextView tabTec;
	private TextView tabManager;
	private TextView tabPolicy;
	private TextView tabNet;
	private TextView[] tabs;
	private ViewPager viewPager;

	private TopicTecFragment tecFragment;
	private TopicManagerFragment managerFragment;
	private TopicNetFragment netFragment;
	private TopicPolFragment policyFragment;

	/**
	 * Index of the highlighted tab and shown page, read by onSubtitleClick to pick the fragment.
	 */
	private int currentIndex = 0;

	/**
	 * Gives the tab at index the selected colour and pressed background and resets every other
	 * tab; an index outside 0 to 3 leaves no tab highlighted.
	 */
	final void selectTab(int index) {

		currentIndex = index;

		for (int i = 0; i < tabs.length; i++) {
			if (index == i) {
				tabs[i].setTextColor(getResources().getColor(R.color.list_item_font_selected));
				tabs[i].setBackgroundResource(R.drawable.list_button_pressed);
			} else {
				tabs[i].setTextColor(getResources().getColor(R.color.list_item_font));
				tabs[i].setBackgroundResource(R.drawable.list_button_default);
			}
		}
	}

	/**
	 * Must run after the layout is set, since it looks up the tabs and pager by id.
	 */
	private void initViews() {
		this.tabTec = (TextView) findViewById(R.id.tab_tec);
		this.tabManager = (TextView) findViewById(R.id.tab_manager);
		this.tabPolicy = (TextView) findViewById(R.id.tab_policy);
		this.tabNet = (TextView) findViewById(R.id.tab_net);

		tabTec.setOnClickListener(this);
		tabManager.setOnClickListener(this);
		tabPolicy.setOnClickListener(this);
		tabNet.setOnClickListener(this);

		// Array order must match the pager's page order and the indices used in onClick and
		// onSubtitleClick.
		tabs = new TextView[4];
		tabs[0] = this.tabTec;
		tabs[1] = this.tabManager;
		tabs[2] = this.tabPolicy;
		tabs[3] = this.tabNet;

		// Fragments are created once and kept in fields so onSubtitleClick asks the same instances
		// that were handed to the pager adapter.
		this.tecFragment = new TopicTecFragment();
		this.managerFragment = new TopicManagerFragment();
		this.netFragment = new TopicNetFragment();
		this.policyFragment = new TopicPolFragment();

		// page order follows the tabs: tec, manager, policy, net
		final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(this.tecFragment);
		fragments.add(this.managerFragment);
		fragments.add(this.policyFragment);
		fragments.add(this.netFragment);

		viewPager = (ViewPager) findViewById(R.id.viewpager);

		FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager());
		adapter.setFragments(fragments);
		viewPager.setAdapter(adapter);
		// The first page and tab are set by hand before the listener is attached, so the start
		// state does not rely on a page-change callback.
		viewPager.setCurrentItem(0);
		selectTab(0);
		viewPager.setOnPageChangeListener(new TopicPageChangeListener(this));
	}

	@Override
	protected void onSubtitleClick() {
		Intent intent = new Intent();
		// For example, after a swipe to the third page currentIndex is 2, and the policy fragment
		// supplies the extras.
		if (currentIndex == 0) {
			intent.putExtra("com.velmetia.oldmaster.title", this.tecFragment.getTitle());
			intent.putExtra("com.velmetia.oldmaster.content", this.tecFragment.getSubtitle());
		} else if (currentIndex == 1) {
			intent.putExtra("com.velmetia.oldmaster.title", this.managerFragment.getTitle());
			intent.putExtra("com.velmetia.oldmaster.content", this.managerFragment.getSubtitle());
		} else if (currentIndex == 2) {
			intent.putExtra("com.velmetia.oldmaster.title", this.policyFragment.getTitle());
			intent.putExtra("com.velmetia.oldmaster.content", this.policyFragment.getSubtitle());
		} else if (currentIndex == 3) {
			intent.putExtra("com.velmetia.oldmaster.title", this.netFragment.getTitle());
			intent.putExtra("com.velmetia.oldmaster.content", this.netFragment.getSubtitle());
		}
		// The result is OK even if no branch matched, in which case the intent carries no extras.
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Each tab id maps to the same index as its slot in tabs; selectTab runs first so the
		// highlight changes even when that page is already showing.
		switch (v.getId()) {
		case R.id.tab_tec:
			selectTab(0);
			viewPager.setCurrentItem(0);
			break;
		case R.id.tab_manager:
			selectTab(1);
			viewPager.setCurrentItem(1);
			break;
		case R.id.tab_policy:
			selectTab(2);
			viewPager.setCurrentItem(2);
			break;
		case R.id.tab_net:
			selectTab(3);
			viewPager.setCurrentItem(3);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentWithBar(R.string.title_select_topic, R.layout.activity_mode_select, R.string.title_create_topic, true, R.id.topic_mode_content);
		initViews();
	}

}
