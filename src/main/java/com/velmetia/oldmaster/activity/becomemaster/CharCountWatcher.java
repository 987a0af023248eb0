/*
 * Keeps an EditTextActivity's length label in step with its edit field, showing the character
 * count of the trimmed text after every change.
 */
package com.velmetia.oldmaster.activity.becomemaster;

import android.text.Editable;
import android.text.TextWatcher;

class CharCountWatcher implements TextWatcher {

	final EditTextActivity activity;

	CharCountWatcher(EditTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// Reads the activity's field rather than the passed Editable, and trims first, so "  ab "
		// counts as 2.
		String text = activity.editText.getText().toString().trim();
		if (text != null) {
			activity.lengthText.setText("" + text.length());
		} else {
			activity.lengthText.setText("0");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
