/*
 * A WebViewClient with default behaviour that keeps a reference to its CommonActivity.
 */
package com.velmetia.oldmaster.activity;

import android.webkit.WebViewClient;

class CommonWebClient extends WebViewClient{
	
	final CommonActivity activity;
	
	CommonWebClient(final CommonActivity activity) {
		super();
		this.activity = activity;
	}
}
