/*
 * Drives AppointmentDetailActivity through the appointment's states against the stub server,
 * switching the signed-in user between student and expert to act for both sides. book() creates
 * appointments by direct API calls. open() builds the screen for an id and finds the list header
 * that shows the state text. act() clicks a view and waits until that text changes. Steps taken by
 * the other party go through as() or signIn, so the screen under test sees them only after it
 * loads or is pulled down.
 */
package com.velmetia.oldmaster.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.TestSupport;
import com.velmetia.oldmaster.activity.detail.AppointmentDetailActivity;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshListView;
import com.velmetia.oldmaster.task.protocol.data.AddAppointmentResponese;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;
import com.velmetia.oldmaster.task.protocol.data.GetAppointmentInfoResponse;
import com.velmetia.oldmaster.task.protocol.data.LoginResponse.LoginInfo;
import com.velmetia.oldmaster.utils.UserSession;
import com.wx.zxing.activity.CaptureActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/** Appointment detail: each action changes the state the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentDetailActivityTest {

	/**
	 * Started once per class, not per test, so each test signs up its own mobile to keep its
	 * appointments apart.
	 */
	@BeforeClass
	public static void startServer() {
		ApiServer.start();
	}

	/**
	 * controller, activity and header are replaced on every open() call; a test that needs an
	 * earlier screen saves them first.
	 */
	private ActivityController<AppointmentDetailActivity> controller;
	private AppointmentDetailActivity activity;
	private View header;

	/** The list header that holds the view with this id. */
	static View header(ListView list, int id) {
		// The cast holds once header views have been added. Positions below getHeadersCount are
		// headers; the matching one is fetched again by the same call, and null means no header
		// holds the id.
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		for (int i = 0; i < adapter.getHeadersCount(); i++) {
			if (adapter.getView(i, null, list).findViewById(id) != null) {
				return adapter.getView(i, null, list);
			}
		}
		return null;
	}

	/** A new student books topic 4 (李婉清, 200 元) or the free topic 2 (张明远); returns the appointment id. */
	static int book(String mobile, boolean free) throws Exception {
		// A null mobile skips signUp, so whoever is already signed in books; the agree-or-refuse
		// test uses this to book twice as one student.
		if (mobile != null) {
			TestSupport.signUp(mobile);
		}
		// free chooses topic "2" with expert "10001", otherwise topic "4" with expert "10002";
		// time, place, question and name are fixed.
		AddAppointmentResponese reply = (AddAppointmentResponese) TestSupport.call(ApiEndpoints.addAppointmentUrl, AddAppointmentResponese.class,
				"topicId", free ? "2" : "4", "expertUserId", free ? "10001" : "10002", "appointmentTime", "周六", "appointmentPlace", "上海",
				"appointmentQuestion", "理财", "trueName", "学员");
		return reply.data.appointmentId;
	}

	/** Runs a server call as another user, then returns to the current one. */
	private static void as(String userId, String url, String... kv) throws Exception {
		// The current login is saved before signIn replaces it and is put back afterwards. The
		// reply is parsed as GetAppointmentInfoResponse whatever the url, and it is not returned.
		LoginInfo me = UserSession.getLoginInfo();
		TestSupport.signIn(userId);
		TestSupport.call(url, GetAppointmentInfoResponse.class, kv);
		UserSession.setLoginInfo(me);
	}

	private void open(int id) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointmentDetailActivity.class).putExtra("appointmentId", id);
		// setup() runs create, start and resume, which starts the detail load; appointmentId is
		// the only extra.
		controller = Robolectric.buildActivity(AppointmentDetailActivity.class, intent).setup();
		activity = controller.get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.detail_list_view)).getRefreshableView();
		header = header(list, R.id.detail_state_desc_text);
		// The state text stays empty until the detail request returns, so any text at all marks
		// the first load as done.
		TestSupport.waitFor(() -> state().length() > 0);
	}

	private String state() {
		return ((TextView) header.findViewById(R.id.detail_state_desc_text)).getText().toString();
	}

	private void act(View button) throws Exception {
		// The state is captured before the click; the wait ends only once the screen shows a
		// different state, so the action must change it.
		final String before = state();
		button.performClick();
		TestSupport.waitFor(() -> !state().equals(before));
	}

	@Test
	public void studentCancelsPendingBooking() throws Exception {
		open(book("13690009501", false));
		assertEquals("待大咖确认", state());
		// On a pending booking the student's pay-slot button cancels, behind a confirm dialog
		// whose right button reads "确定".
		activity.findViewById(R.id.usage_button_pay).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确定", ((TextView) dialog.findViewById(R.id.dialog_right_three)).getText().toString());
		act(dialog.findViewById(R.id.dialog_right_three));
		assertEquals("已取消", state());
		assertEquals("预约已取消", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, header.findViewById(R.id.detail_cancel_reason_layout).getVisibility());
	}

	@Test
	public void payByWechatThenBalance() throws Exception {
		String mobile = "13690009502";
		int id = book(mobile, false);
		// Expert 10002 agrees as another user, which moves the booking to awaiting payment.
		as("10002", ApiEndpoints.agreeMeetUrl, "appointmentId", "" + id);
		// A pay password is set through the retrieve flow with captcha type 6. hasPayPassword is
		// then set on the session so the screen asks for the password rather than offering to set
		// one.
		TestSupport.call(ApiEndpoints.sendSmsUrl, BaseResponse.class, "serviceType", "6", "mobile", mobile);
		TestSupport.call(ApiEndpoints.retrievePayPasswordUrl, BaseResponse.class, "payPassword", "x", "captcha", ApiServer.captcha(mobile, 6));
		UserSession.getLoginInfo().hasPayPassword = true;
		open(id);
		assertEquals("待支付", state());
		assertEquals("立即支付", ((TextView) activity.findViewById(R.id.usage_button_submit)).getText().toString());

		// The WeChat tab is the default, so submitting shows the client-not-installed toast.
		activity.findViewById(R.id.usage_button_submit).performClick();
		TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("微信客户端未安装，请确认", ShadowToast.getTextOfLatestToast());

		// The first password payment runs with no balance and fails with "余额不足", leaving the state
		// unchanged. After setBalance to 500 the 200 price is covered.
		header.findViewById(R.id.password_pay_tab).performClick();
		payWithPassword();
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
		assertEquals("待支付", state());

		ApiServer.setBalance(mobile, 500);
		payWithPassword();
		// A successful payment moves the state to awaiting meeting and shows the QR code image.
		TestSupport.waitFor(() -> state().equals("待见面"));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, header.findViewById(R.id.detail_qr_code_image).getVisibility());
	}

	/** Types the code into the scanner (the stand-in for a camera picture) and presses 确定. */
	private static void scanCode(CaptureActivity scanner, String code) {
		// The reset makes the caller's toast wait see only what this scan produces.
		ShadowToast.reset();
		// The content root is read by position: child 0 is taken as the code's EditText and child
		// 1 as the confirm button, so a change to that order breaks this helper.
		ViewGroup root = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) root.getChildAt(0)).setText(code);
		root.getChildAt(1).performClick();
	}

	/** Pulls the list down, which reloads the appointment. */
	private void pullDown() {
		View list = activity.findViewById(R.id.detail_list_view);
		long now = SystemClock.uptimeMillis();
		// Sends down at y 10, moves to 200 and 400, and up at 400, all at x 50 with one timestamp.
		// This 390-pixel drag from the top is meant to trigger the list's refresh.
		for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 50, step[1], 0));
		}
	}

	private void payWithPassword() throws Exception {
		// Reset first, so the wait below ends on this attempt's toast and not the previous one.
		ShadowToast.reset();
		activity.findViewById(R.id.usage_button_submit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_input_confirm_input)).setText("123456");
		// In these input dialogs the negative view submits; the claim and refuse dialogs below
		// work the same way.
		dialog.findViewById(R.id.dialog_input_confirm_negative).performClick();
		TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void afterTheMeetingStudentClaimsAndEvaluates() throws Exception {
		int id = book("13690009503", true);
		// The student's login is kept so it can be restored after the expert agrees;
		// agreed.data.qrCode is kept for the scan.
		LoginInfo student = UserSession.getLoginInfo();
		TestSupport.signIn("10001");
		GetAppointmentInfoResponse agreed = (GetAppointmentInfoResponse) TestSupport.call(ApiEndpoints.agreeMeetUrl,
				GetAppointmentInfoResponse.class, "appointmentId", "" + id);
		UserSession.setLoginInfo(student);
		open(id);
		assertEquals("待见面", state());
		// the student opens 取消预约 and closes it with 取消
		activity.findViewById(R.id.usage_button_pay).performClick();
		// dialog_input_positive closes the cancel dialog without cancelling, so the state stays
		// awaiting meeting.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input_positive).performClick();
		// The student's screen and header are saved because the expert's open() below replaces
		// them.
		AppointmentDetailActivity studentScreen = activity;
		View studentHeader = header;

		// the expert checks the meeting in with the scanner
		TestSupport.signIn("10001");
		open(id);
		assertEquals("待见面", state());
		// The bottom bar starts the scanner. The detail screen is paused while the scanner runs,
		// and the wait after resume() relies on it reloading to "待评价".
		activity.findViewById(R.id.base_bottom_bar).performClick();
		Intent scan = shadowOf(activity).getNextStartedActivity();
		controller.pause();
		CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		// A code in the app's format but for appointment 0 is refused with the invalid-code toast,
		// and the scanner stays open.
		scanCode(scanner, "oldmaster:appointment:0:none");
		TestSupport.waitFor(() -> "无效的二维码".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("无效的二维码", ShadowToast.getTextOfLatestToast());
		assertFalse(scanner.isFinishing());
		scanCode(scanner, agreed.data.qrCode);
		TestSupport.waitFor(scanner::isFinishing);
		assertTrue(scanner.isFinishing());
		controller.resume();
		TestSupport.waitFor(() -> state().equals("待评价"));
		assertEquals("待评价", state());

		// the student's screen, pulled down, shows the meeting done
		UserSession.setLoginInfo(student);
		activity = studentScreen;
		header = studentHeader;
		// The student's screen was loaded before check-in and still shows the old state; only the
		// pull-down reloads it.
		pullDown();
		TestSupport.waitFor(() -> state().equals("待评价"));
		assertEquals("待评价", state());

		activity.findViewById(R.id.usage_button_compensate).performClick();
		Dialog claim = ShadowDialog.getLatestDialog();
		assertEquals("申请赔付", ((TextView) claim.findViewById(R.id.dialog_input_title)).getText().toString());
		// The claim dialog's message shows "0". Entering "50" and submitting hides the compensate
		// button.
		assertEquals("0", ((TextView) claim.findViewById(R.id.dialog_input_message)).getText().toString());
		((EditText) claim.findViewById(R.id.dialog_input_input)).setText("50");
		claim.findViewById(R.id.dialog_input_negative).performClick();
		TestSupport.waitFor(() -> activity.findViewById(R.id.usage_button_compensate).getVisibility() == View.GONE);
		assertEquals("赔付申请已提交", ShadowToast.getTextOfLatestToast());

		((EditText) header.findViewById(R.id.detail_eval_input)).setText("很有收获");
		// The evaluation typed into the header is sent from the title bar. The state becomes "已完成"
		// and the text shows in detail_user_eval_text.
		act(activity.findViewById(R.id.base_subtitle));
		assertEquals("已完成", state());
		assertEquals("很有收获", ((TextView) header.findViewById(R.id.detail_user_eval_text)).getText().toString());
	}

	@Test
	public void expertSeesContactAndPlace() throws Exception {
		// book() signs up this mobile as the student, and the expert later sees it in the contact
		// popup.
		int id = book("13690009504", true);
		TestSupport.signIn("10001");
		TestSupport.call(ApiEndpoints.agreeMeetUrl, GetAppointmentInfoResponse.class, "appointmentId", "" + id);
		open(id);
		assertEquals("待见面", state());
		TextView contact = (TextView) activity.findViewById(R.id.usage_button_contact);
		assertEquals("联系学员", contact.getText().toString());
		contact.performClick();
		PopupWindow phone = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("13690009504", ((TextView) phone.getContentView().findViewById(R.id.popup_item_title)).getText().toString());
		// Both the action view and the agree view of the popup start a dial intent for the
		// student's number.
		phone.getContentView().findViewById(R.id.popup_item_action).performClick();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13690009504", dial.getDataString());
		phone.getContentView().findViewById(R.id.popup_item_agree).performClick();
		assertEquals("tel:13690009504", shadowOf(activity).getNextStartedActivity().getDataString());

		activity.findViewById(R.id.usage_button_place).performClick();
		PopupWindow place = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The place popup shows "上海", the appointmentPlace that book() sends.
		assertEquals("上海", ((TextView) place.getContentView().findViewById(R.id.tip_right_content)).getText().toString());
	}

	@Test
	public void expertAgreesOrRefusesNewBooking() throws Exception {
		int agreed = book("13690009505", true);
		// The second booking is made by the same student, because the null mobile skips signUp.
		int refused = book(null, true);
		TestSupport.signIn("10001");
		open(agreed);
		assertEquals("待大咖确认", state());
		assertEquals(View.VISIBLE, header.findViewById(R.id.detail_action_layout).getVisibility());
		// For the expert, detail_refund_button opens a confirm that agrees, while
		// detail_cancel_button opens a reason input that refuses.
		header.findViewById(R.id.detail_refund_button).performClick();
		act(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_three));
		assertEquals("待见面", state());

		open(refused);
		header.findViewById(R.id.detail_cancel_button).performClick();
		Dialog reason = ShadowDialog.getLatestDialog();
		((EditText) reason.findViewById(R.id.dialog_input_input)).setText("时间冲突");
		act(reason.findViewById(R.id.dialog_input_negative));
		assertEquals("大咖已拒绝", state());
	}
}
