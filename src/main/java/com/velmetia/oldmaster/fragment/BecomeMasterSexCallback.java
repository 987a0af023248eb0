/*
 * Applies a choice from the sex picker. The chosen text is shown either way, and position 0 stores
 * sex 1 while any other position stores 0.
 */
package com.velmetia.oldmaster.fragment;

import com.velmetia.oldmaster.dialog.OnItemSelectedListener;

class BecomeMasterSexCallback implements OnItemSelectedListener {

    final BecomeMasterFragment1 fragment;

    BecomeMasterSexCallback(BecomeMasterFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position, String item) {
        if (position == 0) {
            fragment.sexText.setText(item);
            fragment.sex = 1;
        } else {
            fragment.sexText.setText(item);
            fragment.sex = 0;
        }
    }
}
