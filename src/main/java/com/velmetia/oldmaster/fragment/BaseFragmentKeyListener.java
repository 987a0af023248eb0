/*
 * Closes the fragment's loading dialog when Back is pressed on it, and passes every other key
 * through.
 */
package com.velmetia.oldmaster.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BaseFragmentKeyListener implements DialogInterface.OnKeyListener{

		final BaseFragment fragment;

		BaseFragmentKeyListener(BaseFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if(keyCode == KeyEvent.KEYCODE_BACK){
				fragment.dismissLoadingDialog();
			}
			// Returning true for Back consumes that key, so the dialog does not also handle it;
			// any other key returns false.
			return keyCode== KeyEvent.KEYCODE_BACK;
		}		
	}
