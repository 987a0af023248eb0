/*
 * Covers the small pages reached from the shell: about us, FAQ, brand introduction, share, the
 * generic web page and the city channel. next() resolves the class of the activity a screen
 * started last, and the about-us test clicks through each entry and reads it back in order. Pages
 * that call the server wait for their toast, because the reply arrives on another thread.
 */
package com.velmetia.oldmaster.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.TestSupport;
import com.velmetia.oldmaster.activity.AboutUsActivity;
import com.velmetia.oldmaster.activity.CommonActivity;
import com.velmetia.oldmaster.activity.LSFIntroduceActivity;
import com.velmetia.oldmaster.activity.ShareActivity;
import com.velmetia.oldmaster.activity.WebViewActivity;
import com.velmetia.oldmaster.activity.citychannel.CityChannelActivity;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.utils.UserSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/** About us, FAQ, brand intro, share, web page and city channel. */
@RunWith(RobolectricTestRunner.class)
public class ShellPagesTest {

	@BeforeClass
	public static void startServer() {
		ApiServer.start();
	}

	/**
	 * Throws a NullPointerException if the activity started nothing, so a missing navigation fails
	 * right at the call.
	 */
	static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void aboutShowsVersionChecksUpdateAndOpensItsPages() throws Exception {
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		// The version label shows "V" followed by the app's version name.
		assertEquals("V1.0.0", ((TextView) about.findViewById(R.id.about_us_back_text)).getText().toString());
		about.findViewById(R.id.about_us_2).performClick();
		// The update check replies asynchronously, so the toast is polled before it is asserted.
		TestSupport.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

		about.findViewById(R.id.about_us_1).performClick();
		assertEquals(LSFIntroduceActivity.class.getName(), next(about));
		about.findViewById(R.id.about_us_3).performClick();
		// The third entry opens CommonActivity, the same screen the FAQ test loads.
		assertEquals(CommonActivity.class.getName(), next(about));
		about.findViewById(R.id.about_us_0_text).performClick();
		Intent dial = shadowOf(about).getNextStartedActivity();
		// The phone entry starts a dial intent with a fixed number instead of calling directly.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-000-0000", dial.getDataString());
	}

	@Test
	public void faqAndBrandPagesLoadAndDial() {
		CommonActivity faq = Robolectric.buildActivity(CommonActivity.class).setup().get();
		WebView web = (WebView) faq.findViewById(R.id.common_web_view);
		// CommonActivity needs no extras and always loads the FAQ index URL.
		assertEquals(ApiEndpoints.faqIndexUrl, shadowOf(web).getLastLoadedUrl());

		LSFIntroduceActivity intro = Robolectric.buildActivity(LSFIntroduceActivity.class).setup().get();
		intro.findViewById(R.id.lsf_intro_dial_button).performClick();
		assertEquals("tel:400-000-0000", shadowOf(intro).getNextStartedActivity().getDataString());
	}

	@Test
	public void shareGoesThroughShareSdk() throws Exception {
		TestSupport.signIn("10101");
		// The share text needs a display name, so one is set after sign-in and before the screen
		// is built.
		UserSession.getLoginInfo().showName = "小刘";
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
		share.findViewById(R.id.activity_share_button_share).performClick();
		// Any toast ends the wait; the share in this environment is expected to fail with the
		// failure toast.
		TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void webPageNeedsTitleAndUrl() {
		Intent intent = new Intent().putExtra("com.velmetia.oldmaster.title", "用户协议")
				.putExtra("com.velmetia.oldmaster.string", "http://terms.example/");
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(R.id.activity_webview_webpage);
		assertEquals("http://terms.example/", shadowOf(web).getLastLoadedUrl());
		// Without the title and URL extras the web page finishes as soon as it is created.
		assertTrue(Robolectric.buildActivity(WebViewActivity.class).setup().get().isFinishing());
	}

	@Test
	public void cityChannelListsCitiesAndFirstRowCloses() {
		CityChannelActivity city = Robolectric.buildActivity(CityChannelActivity.class).setup().get();
		ListView list = (ListView) city.findViewById(R.id.city_list);
		// Five cities are listed, and a tap on position 0 finishes the screen.
		assertEquals(5, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		assertTrue(city.isFinishing());
	}
}
