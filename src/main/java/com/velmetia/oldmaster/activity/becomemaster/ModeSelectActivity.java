/*
 * Lets the user pick a mode text from one of three pages, customer, colleague and company, shown
 * in a ViewPager under three matching tabs. onCreate reads the mode number and the current mode
 * text from the intent and finishes if either is missing; otherwise initViews builds the pages and
 * tabs. Tab clicks go through selectTab, which restyles the tabs and records the selected index.
 * The save subtitle asks the fragment at that index for its text and returns it as RESULT_OK, or
 * shows a toast if the text is empty.
 */
package com.velmetia.oldmaster.activity.becomemaster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.BaseActivity;
import com.velmetia.oldmaster.fragment.ColleageModeFragment;
import com.velmetia.oldmaster.fragment.CompanyModeFragment;
import com.velmetia.oldmaster.fragment.CustomerFragment;
import com.velmetia.oldmaster.ui.options.FragmentListAdapter;
import com.velmetia.oldmaster.utils.ToastUtil;

import java.util.ArrayList;

/**
 * Select a mode from the customer, colleague and company tabs.
 */
public class ModeSelectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Mode number from the intent, -1 when absent; it is handed to all three fragments and also
     * picks the screen title.
     */
    private int mode = 0;
    /**
     * Current mode text from the intent; only the customer fragment receives it.
     */
    private String modeText = "";
    private ViewPager pager;
    private TextView customerTab;
    private TextView colleageTab;
    private TextView companyTab;
    /**
     * Tabs in pager order, so a tab's index is also its page index.
     */
    private TextView[] tabs;
    private int selectedIndex = 0;
    private CustomerFragment customerFragment;
    private ColleageModeFragment colleageFragment;
    private CompanyModeFragment companyFragment;

    /**
     * Highlight the selected tab and remember its index.
     *
     * @param tabIndex index of the selected tab.
     */
    final void selectTab(int tabIndex) {
        // selectedIndex decides which fragment's text onSubtitleClick returns, so it must be
        // updated whenever the visible page changes.
        selectedIndex = tabIndex;
        // The selected tab gets white text on the clicked background, and every other tab gets
        // gray text on the unclicked one.
        for (int i = 0; i < tabs.length; i++) {
            if (tabIndex == i) {
                tabs[i].setTextColor(getResources().getColor(R.color.white));
                tabs[i]
                        .setBackgroundResource(R.drawable.bkg_bottomtab_clicked);
            } else {
                tabs[i].setTextColor(getResources().getColor(R.color.gray3));
                tabs[i]
                        .setBackgroundResource(R.drawable.bkg_bottomtab_unclicked);
            }
        }
    }

    /**
     * Binds the tabs and sets up the pager with the mode fragments.
     */
    private void initViews() {
        customerTab = (TextView) findViewById(R.id.text_customer);
        colleageTab = (TextView) findViewById(R.id.text_colleage);
        companyTab = (TextView) findViewById(R.id.text_company);
        customerTab.setOnClickListener(this);
        colleageTab.setOnClickListener(this);
        companyTab.setOnClickListener(this);
        // This order must match the fragment list order below, since tabs, pages and
        // onSubtitleClick share the same indices.
        tabs = new TextView[3];
        tabs[0] = customerTab;
        tabs[1] = colleageTab;
        tabs[2] = companyTab;

        pager = (ViewPager) findViewById(R.id.viewpager_view);
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager());
        // Create fragments here
        customerFragment = new CustomerFragment();
        colleageFragment = new ColleageModeFragment();
        companyFragment = new CompanyModeFragment();
        customerFragment.setMode(mode);
        customerFragment.setModeText(modeText);
        colleageFragment.setMode(mode);
        companyFragment.setMode(mode);
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(customerFragment);
        fragments.add(colleageFragment);
        fragments.add(companyFragment);
        adapter.setFragments(fragments);
        pager.setAdapter(adapter);
        // The pager and the tabs both start on the customer page, index 0.
        pager.setCurrentItem(0);
        selectTab(0);
        pager.setOnPageChangeListener(new ModePageChangeListener(this));
    }

    @Override
    protected void onSubtitleClick() {
        // An index outside 0 to 2 leaves the text empty, which ends in the toast.
        String text = "";
        switch (selectedIndex) {
            case 0:
                text = customerFragment.getModeText();
                break;
            case 1:
                text = colleageFragment.getModeText();
                break;
            case 2:
                text = companyFragment.getModeText();
                break;
        }
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast(R.string.toast_hint_error);
            return;
        } else {
            Intent intent = new Intent();
            intent.putExtra("com.velmetia.oldmaster.string", text);
            setResult(Activity.RESULT_OK, intent);
            finish();

        }
    }

    @Override
    public void onClick(View v) {
        // Each tab restyles the tabs first, then turns the pager to its matching page.
        switch (v.getId()) {
            case R.id.text_customer:
                selectTab(0);
                pager.setCurrentItem(0);
                break;
            case R.id.text_colleage:
                selectTab(1);
                pager.setCurrentItem(1);
                break;
            case R.id.text_company:
                selectTab(2);
                pager.setCurrentItem(2);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mode = intent.getIntExtra("com.velmetia.oldmaster.int", -1);
        modeText = intent.getStringExtra("com.velmetia.oldmaster.string");

        // If either extra is missing, the activity finishes without building its views.
        if (mode == -1 || modeText == null)
            finish();
        else {
            // Mode 0 titles the screen with the company mode string, and any other mode uses the
            // select-customer-mode string; both use the same layout and subtitle.
            if (mode == 0)
                setContentWithBar(R.string.company_mode, R.layout.activity_customer,
                        R.string.title_edit_preach_mode, true, R.id.touch_view);
            else
                setContentWithBar(R.string.text_select_customer_mode, R.layout.activity_customer,
                        R.string.title_edit_preach_mode, true, R.id.touch_view);
            // Runs only after mode and modeText are read, because it hands both to the fragments.
            initViews();
        }
    }

}
