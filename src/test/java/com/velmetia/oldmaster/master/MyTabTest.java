/*
 * Tests the My tab fragment, hosted in a bare FragmentActivity, and the welcome page reached from
 * it. Signed out, its rows show the login prompt and send the user to LoginActivity. Signed in as
 * a new user, the tab shows the ordinary role and a badge for a pending booking notice. It uploads
 * a new avatar picked from the album and cropped, and updates both the server profile and
 * UserSession. The expert row then leads, for someone who never applied, to the welcome page,
 * whose confirm button opens the application wizard and finishes itself. openMyTab and newMobile
 * are also used by BecomeMasterTest.
 */
package com.velmetia.oldmaster.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.TestSupport;
import com.velmetia.oldmaster.activity.becomemaster.BecomeMasterActivity;
import com.velmetia.oldmaster.activity.becomemaster.WellcomeActivity;
import com.velmetia.oldmaster.activity.login.LoginActivity;
import com.velmetia.oldmaster.fragment.MyFragment;
import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.ExpertInfoResponse;
import com.velmetia.oldmaster.utils.UserSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/** The My tab (rows, avatar change, expert check) and the welcome page. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

	@BeforeClass
	public static void server() {
		ApiServer.start();
	}

	/**
	 * Math.random() is in [0,1), so the added term runs from 0 to 89999998. The suffix therefore
	 * runs from 10000000 to 99999998, and the result is always an 11-digit number starting with
	 * 158.
	 */
	public static String newMobile() {
		return "158" + (10000000 + (int) (Math.random() * 89999999));
	}

	/**
	 * commitNow attaches MyFragment synchronously, so its views can be found as soon as this
	 * returns.
	 */
	static FragmentActivity openMyTab() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
		return host;
	}

	@Test
	public void signedOutRowsAskForLogin() {
		// Clearing both the stored preferences and the in-memory session puts the tab into the
		// signed-out state.
		AppPrefs.clearUserInfo();
		UserSession.setLoginInfo(null);
		FragmentActivity host = openMyTab();
		assertEquals("点击登录", ((TextView) host.findViewById(R.id.name_text)).getText().toString());
		// While signed out, a row that needs an account opens LoginActivity instead of its own
		// screen.
		host.findViewById(R.id.wallet_switch).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void avatarIsUploadedAndExpertCheckOpensWelcome() throws Exception {
		TestSupport.signUp(newMobile());
		AppPrefs.addStudent1("7"); // a push about the user's own booking
		final FragmentActivity host = openMyTab();
		assertEquals("普通用户", ((TextView) host.findViewById(R.id.role_text)).getText().toString());
		// The badge on the student bookings row shows because of the value stored through
		// addStudent1 above.
		assertEquals(View.VISIBLE, host.findViewById(R.id.student_order_switch).findViewById(R.id.favorites_badge).getVisibility());

		// album, then the system crop, as the picker asks for them
		ViewGroup picker = (ViewGroup) host.findViewById(R.id.face_photo_pick_layout);
		picker.findViewById(R.id.thumb).performClick();
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(0).performClick();
		Intent pick = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The album result carries a content URI, which the picker passes on to the system crop.
		shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Intent crop = shadowOf(host).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop result returns the image as a 150×150 bitmap in the "data" extra, which the tab
		// uploads.
		shadowOf(host).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
		// The upload runs in the background; the toast marks its completion.
		TestSupport.waitFor(() -> "头像已更新".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("头像已更新", ShadowToast.getTextOfLatestToast());
		ExpertInfoResponse info = (ExpertInfoResponse) TestSupport.call(ApiEndpoints.expertInfoUrl, ExpertInfoResponse.class);
		assertTrue(info.data.userInfo.facePhoto.startsWith(ApiServer.FILES + "img/facePhoto/"));
		// The session's face photo is updated to the same address the server now holds.
		assertEquals(info.data.userInfo.facePhoto, UserSession.getFacePhoto());

		// a user who never applied gets the welcome page, which leads into the wizard
		host.findViewById(R.id.master_order_switch).performClick();
		// The tab decides where to go only after a background check, so the started intent is
		// polled for with peek and then taken.
		TestSupport.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		Intent welcome = shadowOf(host).getNextStartedActivity();
		assertEquals(WellcomeActivity.class.getName(), welcome.getComponent().getClassName());
		WellcomeActivity page = Robolectric.buildActivity(WellcomeActivity.class, welcome).setup().get();
		page.findViewById(R.id.btn_confirm).performClick();
		Intent wizard = shadowOf(page).getNextStartedActivity();
		assertEquals(BecomeMasterActivity.class.getName(), wizard.getComponent().getClassName());
		// The wizard is opened with a profile object and an event label, and the welcome page
		// finishes once it has handed off.
		assertNotNull(wizard.getSerializableExtra("com.velmetia.oldmaster.object"));
		assertEquals("推荐成为大咖", wizard.getStringExtra("eventLabel"));
		assertTrue(page.isFinishing());
	}
}
