/*
 * Tells the attached step listener, if any, to go to step 3, carrying the fragment's stepData.
 */
package com.velmetia.oldmaster.fragment;

import android.view.View;

class BecomeMasterClickListener implements  View.OnClickListener {
	final BecomeMasterFragment4 fragment;

	BecomeMasterClickListener(BecomeMasterFragment4 fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {
		if (fragment.stepListener != null) {
			fragment.stepListener.toStep(3, fragment.stepData);
		}

	}
}
