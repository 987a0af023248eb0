/*
 * Lists the student's appointments in one pull-to-refresh list, filtered by three tabs carrying
 * the status codes "1", "2" and "3". Tapping a tab stores its code in statusType, reloads through
 * refreshList and repaints the three tabs so only that one appears selected. onResume reloads the
 * list and runs refreshBadges, which shows a dot over each tab whose student counter in AppPrefs
 * is positive; onClose runs the same badge check. A public static field holds the live instance
 * from onCreate until onDestroy.
 */
package com.velmetia.oldmaster.activity.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.BaseActivity;
import com.velmetia.oldmaster.adapter2.StudentOrderAdapter;
import com.velmetia.oldmaster.callback.OnCloseListener;
import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshListView;

public class StudentOrderListActivity extends BaseActivity implements View.OnClickListener, OnCloseListener {
    /**
     * Holds the latest created instance. It is assigned in onCreate and reset when that instance
     * is destroyed.
     */
    public static StudentOrderListActivity currentInstance = null;
    private TextView firstTab, secondTab, thirdTab;
    private ImageView firstIndicator, secondIndicator, thirdIndicator;
    private PullToRefreshListView listView;
    private StudentOrderAdapter adapter;
    private String tag = StudentOrderListActivity.class.getSimpleName();
    /**
     * Filter code in use by the adapter; it begins at "1", which is also what initViews gives the
     * adapter.
     */
    private String statusType = "1";

    /**
     * The adapter receives statusType before it is asked to reload, so the reload follows the tab
     * chosen last.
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
        adapter = new StudentOrderAdapter(this);
        // Matches statusType's starting value so field and adapter agree before the first tap.
        adapter.setAppointmentType("1");
        adapter.initListView(listView);

        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);
    }

    /**
     * Every dot is judged separately: shown when its counter is above zero, GONE otherwise. Counts
     * of 0, 3 and 0 leave only the middle dot visible. The adapter, when not null, then reloads
     * its selected ids and redraws without changing the filter.
     */
    public void refreshBadges() {
        if (AppPrefs.countStudent1() > 0) {
            firstIndicator.setVisibility(View.VISIBLE);
        } else {
            firstIndicator.setVisibility(View.GONE);
        }
        if (AppPrefs.countStudent2() > 0) {
            secondIndicator.setVisibility(View.VISIBLE);
        } else {
            secondIndicator.setVisibility(View.GONE);
        }
        if (AppPrefs.countStudent3() > 0) {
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
        // Selected tab: title-bar text color and its own background; the two others: green
        // background and white text. Since each case restyles all three tabs, the earlier
        // selection never leaks into the result.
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
        // The layout must be installed before initViews looks up its views; currentInstance is
        // assigned only once they are bound.
        setContentWithTitle(R.string.order_list, R.layout.order_list_layout, true, R.id.order_list_root);
        initViews();
        currentInstance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already be stored here when this one is destroyed, so the field is
        // reset only if it still points to this object.
        if (currentInstance == this) {
            currentInstance = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called after onCreate and on every later return to the foreground, so the list and the
        // dots are rebuilt for the current tab each time.
        refreshList();
        refreshBadges();
    }
}
