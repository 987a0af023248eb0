/*
 * Text watcher for the question field of the immediate order screen. The before-change and
 * on-change callbacks are empty, so the label updates once per edit.
 */
package com.velmetia.oldmaster.activity.detail;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mirrors the character count of questionInput into questionLabel after each edit.
 */
class QuestionWatcher implements TextWatcher {
    final ImmediateOrderActivity activity;

    QuestionWatcher(ImmediateOrderActivity activity) {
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
        // The length is counted in Java chars, and an emptied field shows 0.
        activity.questionLabel.setText(activity.questionInput.getText().toString().length() + "");
    }
}
