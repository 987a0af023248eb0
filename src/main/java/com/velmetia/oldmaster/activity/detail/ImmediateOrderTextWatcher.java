/*
 * Watches ImmediateOrderActivity's time input and, after every edit, writes the input's current
 * character count into timeLabel; typing 12 characters shows 12.
 */
package com.velmetia.oldmaster.activity.detail;

import android.text.Editable;
import android.text.TextWatcher;

class ImmediateOrderTextWatcher implements TextWatcher {
    final ImmediateOrderActivity activity;

    ImmediateOrderTextWatcher(ImmediateOrderActivity activity) {
        this.activity = activity;
    }

    private CharSequence lastText;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lastText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The length is read from timeInput itself rather than from the Editable argument, and
        // appending an empty string turns the number into text.
        activity.timeLabel.setText(activity.timeInput.getText().toString().length() + "");
    }
}
