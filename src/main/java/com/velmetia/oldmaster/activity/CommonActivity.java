/*
 * Shows a web page from ApiEndpoints.faqIndexUrl inside the shared title frame, with
 * slide-to-finish on problem_view. The back key, the left icon and a completed slide all step back
 * through the page's history before they leave the screen.
 */
package com.velmetia.oldmaster.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.utils.NetworkUtils;

/**
 * Shows a web page inside the shared title frame. The page can call into the app through the
 * "lsfJs" interface, which is registered only from Android 4.2 on.
 */
public class CommonActivity extends BaseActivity {

	private WebView webView;

	@SuppressLint("JavascriptInterface")
	private void initWebView() {		
		webView = (WebView) findViewById(R.id.common_web_view);
		 
		WebSettings webSettings = webView.getSettings();
        
		// While online, pages are always fetched fresh. Offline, it falls back to the default
		// cache policy.
		if (NetworkUtils.isNetworkAvailable()){
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		}
		
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		
		webView.setWebViewClient(new CommonWebClient(this));	
		webView.setWebViewClient(new CommonUrlWebClient(this));
		
		// 注册供页面调用的JS接口；低于 4.2 的系统会把对象的全部方法暴露给页面，故不注册
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.addJavascriptInterface(new CommonActivityHolder(this), "lsfJs");
		}
		webView.loadUrl(ApiEndpoints.faqIndexUrl);		
	}
	
	/**
	 * Used by the left icon and slide-to-finish. It leaves only when there is no web history left.
	 */
	@Override
	protected void goBack(){
		if (webView.canGoBack()){
			webView.goBack();
		} else {
			onBackPressed();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The framed layout must exist before initWebView looks up common_web_view inside it.
		this.setContentWithTitle(R.string.title_faq, R.layout.activity_common, true, R.id.problem_view);
		initWebView();
		 
	}

	 
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same history-first rule as goBack.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
