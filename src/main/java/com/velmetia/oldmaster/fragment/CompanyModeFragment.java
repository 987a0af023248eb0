/*
 * Reuses the topic template layout for the company form, with a fixed title and a subtitle chosen
 * by mode. The mode is read when the view is built, so set it first.
 */
package com.velmetia.oldmaster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmetia.oldmaster.R;

/**
 * A template text for the achievement (mode 1) or cases (mode 0) field.
 */
public class CompanyModeFragment extends BaseFragment {

    /**
     * Zero by default, so without setMode the cases text is shown.
     */
    private int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getModeText() {
        return getString(mode == 1 ? R.string.company_mode_achievement : R.string.company_mode_cases);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_topic_tec, null, false);
        ((TextView) rootView.findViewById(R.id.tv_topic_manager)).setText(R.string.company_mode_title);
        ((TextView) rootView.findViewById(R.id.tv_topic_manager_subtitle)).setText(getModeText());
        return rootView;
    }
}
