/*
 * Shows one editable text for the user's own achievement or cases entry and round-trips it through
 * EditTextActivity. The host sets mode and any starting text before the view is built, and
 * onCreateView shows that text with a hint that depends on the mode. A tap sends the title, hint
 * and current text to the editor. An OK result replaces modeText and the shown text, and
 * getModeText hands the latest text back to the host.
 */
package com.velmetia.oldmaster.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.becomemaster.EditTextActivity;

/**
 * The user's own text for the achievement (mode 1) or cases (mode 0) field; a tap opens the
 * long-text editor.
 */
public class CustomerFragment extends BaseFragment implements View.OnClickListener {

    private int mode;
    private String modeText = "";
    private TextView textView;

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Only stores the text; once the view exists, the TextView keeps showing the old value until
     * onCreateView runs again.
     */
    public void setModeText(String text) {
        this.modeText = text;
    }

    public String getModeText() {
        return modeText;
    }

    private int hintId() {
        return mode == 1 ? R.string.hint_achievement_become_master : R.string.hint_cases_become_master;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_topic_tec, null, false);
        ((TextView) rootView.findViewById(R.id.tv_topic_manager)).setText(R.string.customer_mode);
        textView = (TextView) rootView.findViewById(R.id.tv_topic_manager_subtitle);
        textView.setHint(hintId());
        textView.setText(modeText);
        textView.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), EditTextActivity.class);
        intent.putExtra("com.velmetia.oldmaster.title",
                getString(mode == 1 ? R.string.text_select_customer_mode : R.string.company_mode));
        intent.putExtra("com.velmetia.oldmaster.hint", getString(hintId()));
        intent.putExtra("com.velmetia.oldmaster.text", modeText);
        // Request code 0 is not checked on return, so any OK result that carries data is taken as
        // the edited text.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // getStringExtra gives null when the editor returns no such extra, and getModeText
            // then returns null.
            modeText = data.getStringExtra("com.velmetia.oldmaster.string");
            textView.setText(modeText);
        }
    }
}
