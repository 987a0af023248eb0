/*
 * Text watcher for the introduction field of the immediate order screen. Only afterTextChanged
 * does any work; the other two callbacks are empty.
 */
package com.velmetia.oldmaster.activity.detail;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mirrors the character count of introInput into introLabel after each edit.
 */
class IntroductionWatcher implements TextWatcher {
    final ImmediateOrderActivity activity;

    IntroductionWatcher(ImmediateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The count is read back from introInput rather than from s, e.g. "abc" shows 3.
        activity.introLabel.setText(activity.introInput.getText().toString().length() + "");
    }
}
