/*
 * Text watcher on the topic price field that toggles appointmentLayout after each edit. The other
 * two callbacks are empty.
 */
package com.velmetia.oldmaster.activity.topic;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the appointment count only for a free topic (price 0), as FreeTopicTextWatcher does.
 */
class PriceTextWatcher implements TextWatcher {

    final PublishTopicActivity activity;

    PriceTextWatcher(PublishTopicActivity activity) {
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
        // Reads the edit text itself and trims it, so " 0 " counts as 0 and shows the layout.
        String priceText = activity.priceEdit.getText().toString().trim();
        // An empty field leaves the layout as it was, e.g. deleting the last digit of "5" keeps it
        // hidden.
        if (!TextUtils.isEmpty(priceText)) {
            if (Integer.parseInt(priceText) == 0) {
                activity.appointmentLayout.setVisibility(View.VISIBLE);
            } else {
                activity.appointmentLayout.setVisibility(View.GONE);
            }
        }
    }
}
