/*
 * Keeps link navigation inside the same WebView: every requested URL is loaded into the view, and
 * true is returned so no other handler receives it.
 */
package com.velmetia.oldmaster.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CommonUrlWebClient extends WebViewClient{
	
	final CommonActivity activity;
	
	CommonUrlWebClient(final CommonActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
