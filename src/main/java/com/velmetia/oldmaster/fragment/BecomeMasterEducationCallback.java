/*
 * Applies a choice from the education picker by showing the chosen text and storing its level.
 */
package com.velmetia.oldmaster.fragment;

import com.velmetia.oldmaster.dialog.OnItemSelectedListener;

class BecomeMasterEducationCallback implements OnItemSelectedListener {

    final BecomeMasterFragment2 fragment;

    BecomeMasterEducationCallback(BecomeMasterFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position, String item) {
        fragment.tvEducation.setText(item);
        // Levels are 1-based, so position 0 becomes level 1 and position 2 becomes level 3.
        fragment.educationLevel = position + 1;
    }
}
