/*
 * Shows one web page and its title, both taken from the launching intent. JavaScript is on and
 * zoom is off. A default WebViewClient keeps link loads inside the view instead of handing them to
 * another app.
 */
package com.velmetia.oldmaster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velmetia.oldmaster.R;

public class WebViewActivity extends BaseActivity {

	private WebView webView;

	private String title;

	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();

		title = intent.getStringExtra("com.velmetia.oldmaster.title");

		url = intent.getStringExtra("com.velmetia.oldmaster.string");

		// A missing or empty title or URL finishes the activity at once, and the return skips all
		// setup, so webView stays null.
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
			finish();
			return;
		}

		setTitleBarSimple(title, R.layout.activity_webview,
				true, R.id.common_simple_title_text1);
		webView = (WebView) findViewById(R.id.activity_webview_webpage);

		initWebView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initWebView() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);

		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}

}
