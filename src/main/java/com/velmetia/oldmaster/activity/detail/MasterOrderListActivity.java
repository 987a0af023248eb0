/*
 * Shows the master's appointments in one pull-to-refresh list that three tabs filter by the status
 * codes "1", "2" and "3". A tab tap records its code in statusType, reloads the adapter through
 * refreshList and restyles all three tabs so only the chosen one looks selected. onResume reloads
 * the list and calls refreshBadges, which shows a dot over each tab whose AppPrefs counter is
 * above zero; onClose repeats that badge check. A public static field holds the live instance
 * between onCreate and onDestroy.
 */
package com.velmetia.oldmaster.activity.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.BaseActivity;
import com.velmetia.oldmaster.adapter2.MasterOrderAdapter;
import com.velmetia.oldmaster.callback.OnCloseListener;
import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshListView;

public class MasterOrderListActivity extends BaseActivity implements View.OnClickListener, OnCloseListener {
    /**
     * Points to the most recently created instance. It is set in onCreate and cleared when that
     * instance is destroyed.
     */
    public static MasterOrderListActivity currentInstance = null;
    private TextView firstTab, secondTab, thirdTab;
    private ImageView firstIndicator, secondIndicator, thirdIndicator;
    private PullToRefreshListView listView;
    private MasterOrderAdapter adapter;
    private String tag = MasterOrderListActivity.class.getSimpleName();
    /**
     * The adapter's current filter; it starts at "1", the same value initViews gives the adapter.
     */
    private String statusType = "1";

    /**
     * Hands the current statusType to the adapter before asking it to reload, so a tap or a resume
     * refreshes whichever tab is selected.
     */
    private void refreshList() {
        adapter.setAppointmentType(statusType);
        adapter.loadSelectedIds();
        adapter.onRefresh(listView);
    }

    private void initViews() {
        firstTab = (TextView) findViewById(R.id.first);
        secondTab = (TextView) findViewById(R.id.second);
        thirdTab = (TextView) findViewById(R.id.third);
        firstIndicator = (ImageView) findViewById(R.id.firstImage);
        secondIndicator = (ImageView) findViewById(R.id.secondImage);
        thirdIndicator = (ImageView) findViewById(R.id.thirdImage);
        listView = (PullToRefreshListView) findViewById(R.id.fourth);
        adapter = new MasterOrderAdapter(this);
        // Mirrors statusType's default so adapter and field agree before any tab is tapped.
        adapter.setAppointmentType("1");
        adapter.initListView(listView);

        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);
    }

    /**
     * Each dot is decided on its own: visible when its counter is positive, GONE at zero or below.
     * With counts 2, 0 and 5 the first and third dots show and the second hides. The adapter,
     * skipped while null, then reloads its selected ids and redraws its rows.
     */
    public void refreshBadges() {
        if (AppPrefs.countMaster1() > 0) {
            firstIndicator.setVisibility(View.VISIBLE);
        } else {
            firstIndicator.setVisibility(View.GONE);
        }
        if (AppPrefs.countMaster2() > 0) {
            secondIndicator.setVisibility(View.VISIBLE);
        } else {
            secondIndicator.setVisibility(View.GONE);
        }
        if (AppPrefs.countMaster3() > 0) {
            thirdIndicator.setVisibility(View.VISIBLE);
        } else {
            thirdIndicator.setVisibility(View.GONE);
        }
        if (null != adapter) {
            adapter.loadSelectedIds();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClose() {
        refreshBadges();
    }

    @Override
    public void onClick(View v) {
        // The chosen tab gets the title-bar text color and its own background, the other two get
        // green backgrounds and white text. Each case sets all three tabs, so the outcome does not
        // depend on which tab was selected before.
        switch (v.getId()) {
            case R.id.first:
                statusType = "1";
                refreshList();
                firstTab.setBackgroundResource(R.drawable.title_bar_selected_left_bg);
                secondTab.setBackgroundColor(getResources().getColor(R.color.color_green));
                thirdTab.setBackgroundColor(getResources().getColor(R.color.color_green));
                secondTab.setTextColor(getResources().getColor(R.color.color_white));
                thirdTab.setTextColor(getResources().getColor(R.color.color_white));
                firstTab.setTextColor(getResources().getColor(R.color.color_title_bar));
                break;
            case R.id.second:
                statusType = "2";
                refreshList();
                firstTab.setBackgroundColor(getResources().getColor(R.color.color_green));
                secondTab.setBackgroundColor(getResources().getColor(R.color.color_white));
                thirdTab.setBackgroundColor(getResources().getColor(R.color.color_green));
                secondTab.setTextColor(getResources().getColor(R.color.color_title_bar));
                thirdTab.setTextColor(getResources().getColor(R.color.color_white));
                firstTab.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case R.id.third:
                statusType = "3";
                refreshList();
                firstTab.setBackgroundColor(getResources().getColor(R.color.color_green));
                secondTab.setBackgroundColor(getResources().getColor(R.color.color_green));
                thirdTab.setBackgroundResource(R.drawable.title_bar_selected_right_bg);
                secondTab.setTextColor(getResources().getColor(R.color.color_white));
                thirdTab.setTextColor(getResources().getColor(R.color.color_title_bar));
                firstTab.setTextColor(getResources().getColor(R.color.color_white));
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call supplies the layout that initViews looks up, so it must come first;
        // currentInstance is set only after the views exist.
        setContentWithTitle(R.string.title_text9, R.layout.order_list_layout, true, R.id.order_list_root);
        initViews();
        currentInstance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing only when the field still points here keeps a newer instance, created before
        // this one is destroyed, from being unset.
        if (currentInstance == this) {
            currentInstance = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground as well as after onCreate, so both the list and
        // the dots are rebuilt for the current tab.
        refreshList();
        refreshBadges();
    }
}
