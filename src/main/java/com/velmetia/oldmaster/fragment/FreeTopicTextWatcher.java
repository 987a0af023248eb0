/*
 * Watches the topic step's price field and shows the appointment layout only when the price is
 * zero.
 */
package com.velmetia.oldmaster.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class FreeTopicTextWatcher implements TextWatcher {

    final BecomeMasterFragment3 fragment;

    FreeTopicTextWatcher(BecomeMasterFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String priceText = fragment.etPrice.getText().toString().trim();
        // An empty field changes nothing, so the layout keeps its last visibility. Text that is
        // not an integer makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(priceText)) {
            int price = Integer.parseInt(priceText);
            if (price == 0) {
                fragment.appointmentLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.appointmentLayout.setVisibility(View.GONE);
            }
        }
    }
}
