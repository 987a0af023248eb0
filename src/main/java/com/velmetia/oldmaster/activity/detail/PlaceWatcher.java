/*
 * Text watcher for the place field of the immediate order screen. Only afterTextChanged does any
 * work; the other callbacks are empty.
 */
package com.velmetia.oldmaster.activity.detail;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mirrors the character count of placeInput into placeLabel after each edit.
 */
class PlaceWatcher implements TextWatcher {
    final ImmediateOrderActivity activity;

    PlaceWatcher(ImmediateOrderActivity activity) {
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
        // Counts the chars of placeInput's current text, not of s, so typing "Room 5" shows 6.
        activity.placeLabel.setText(activity.placeInput.getText().toString().length() + "");
    }
}
