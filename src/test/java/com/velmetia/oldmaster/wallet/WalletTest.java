/*
 * Robolectric tests of the wallet screens, run against the stub API server, which is started
 * before every test. Each test signs up its own mobile number and seeds server state: balance, pay
 * password and bound WeChat. It opens the activity with TestSupport.open, waits for asynchronous
 * loads with waitFor or waitToast, and checks shown text, toasts, dialogs, started intents and
 * result intents. The withdrawal gate is walked by feeding activity results back with
 * receiveResult. WeChat binding is finished by calling the screen's onComplete with a hand-built
 * Platform, because the Wechat stub always fails to authorise.
 */
package com.velmetia.oldmaster.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.velmetia.oldmaster.TestSupport.open;
import static com.velmetia.oldmaster.TestSupport.type;
import static com.velmetia.oldmaster.TestSupport.waitToast;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.TestSupport;
import com.velmetia.oldmaster.activity.wallet.BillActivity;
import com.velmetia.oldmaster.activity.wallet.BindWeiXinActivity;
import com.velmetia.oldmaster.activity.wallet.PayPasswordActivity;
import com.velmetia.oldmaster.activity.wallet.WalletActivity;
import com.velmetia.oldmaster.activity.wallet.WithdrawActivity;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshListView;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import stubserver.ApiServer;

/** The wallet screens, signed in: balance, withdrawal, pay password, payout WeChat and bills. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	/**
	 * Runs before each test; every test still signs up a different mobile number.
	 */
	@Before
	public void start() {
		ApiServer.start();
	}

	private static String text(Activity a, int id) {
		// Throws ClassCastException if the id is not a TextView.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Pay password and payout WeChat set straight on the server, as the screens below set them. */
	private static void readyToWithdraw(String mobile) throws Exception {
		// The SMS goes out with service type 6, the same type passed to ApiServer.captcha in the
		// next call, so the two must stay in this order and agree.
		TestSupport.call(ApiEndpoints.sendSmsUrl, BaseResponse.class, "serviceType", "6", "mobile", mobile);
		TestSupport.call(ApiEndpoints.retrievePayPasswordUrl, BaseResponse.class, "payPassword", "x", "captcha", ApiServer.captcha(mobile, 6));
		// The open id is derived from the mobile, so each account gets its own bound WeChat.
		TestSupport.call(ApiEndpoints.bindWxUrl, BaseResponse.class, "wxOpenId", "openid-" + mobile, "wxNick", "小微", "trueName", "张三");
	}

	@Test
	public void walletShowsTheAccountAndGatesWithdrawal() throws Exception {
		TestSupport.signUp("15800000801");
		// Amounts are shown as float strings, so a balance of 88 appears as "88.0".
		ApiServer.setBalance("15800000801", 88);
		WalletActivity wallet = open(WalletActivity.class, new Intent());
		TestSupport.waitFor(() -> "88.0".equals(text(wallet, R.id.wallet_balance)));
		assertEquals("88.0", text(wallet, R.id.wallet_balance));
		assertEquals("0.0", text(wallet, R.id.wallet_total_income));

		// With no pay password and no WeChat bound, the first tap stops at the pay-password
		// dialog, whose left button starts PayPasswordActivity.
		wallet.findViewById(R.id.wallet_withdraw).performClick();
		assertEquals("您还没有设置支付密码，暂不能提现", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_three_title)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_three).performClick();
		Intent pay = shadowOf(wallet).getNextStartedActivity();
		assertEquals(PayPasswordActivity.class.getName(), pay.getComponent().getClassName());
		// Nothing is set on the server; the wallet moves on to the WeChat check from the result
		// extra alone.
		shadowOf(wallet).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("hasPayPassword", true));

		wallet.findViewById(R.id.wallet_withdraw).performClick();
		assertEquals("您还没有绑定提现微信，暂不能提现", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_three_title)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_three).performClick();
		Intent bind = shadowOf(wallet).getNextStartedActivity();
		assertEquals(BindWeiXinActivity.class.getName(), bind.getComponent().getClassName());
		// The nick comes back as an extra along with hasBindWx, again without touching the server.
		shadowOf(wallet).receiveResult(bind, Activity.RESULT_OK, new Intent().putExtra("hasBindWx", true).putExtra("wxNick", "小微"));

		wallet.findViewById(R.id.wallet_withdraw).performClick();
		// With both gates passed, the tap opens the withdrawal screen directly, with no dialog,
		// and hands over the balance as a float extra.
		Intent withdraw = shadowOf(wallet).getNextStartedActivity();
		assertEquals(WithdrawActivity.class.getName(), withdraw.getComponent().getClassName());
		assertEquals(88f, withdraw.getFloatExtra("balance", 0f), 0f);
		wallet.findViewById(R.id.wallet_bill).performClick();
		assertEquals(BillActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void payPasswordIsSetWithAnSmsCaptcha() throws Exception {
		TestSupport.signUp("15800000802");
		PayPasswordActivity pay = open(PayPasswordActivity.class, new Intent());
		// The mobile is masked by keeping the first five and last two digits: 15800000802 becomes
		// 15800****02.
		assertEquals("15800****02", text(pay, R.id.mobile));
		pay.findViewById(R.id.get_validation).performClick();
		// The confirmation toast appears only after the asynchronous SMS request answers, hence
		// waitToast rather than reading the latest toast.
		waitToast("验证码已发送，请注意查收");
		type(pay, R.id.validationCode, ApiServer.captcha("15800000802", 6));
		type(pay, R.id.password, "pay123");
		type(pay, R.id.password_confirm, "pay123");
		pay.findViewById(R.id.ok).performClick();
		// Finishing is asynchronous once the server accepts the captcha and matching passwords.
		TestSupport.waitFor(pay::isFinishing);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(pay).getResultIntent().getBooleanExtra("hasPayPassword", false));
	}

	@Test
	public void payoutWeChatIsBoundThenUnbound() throws Exception {
		TestSupport.signUp("15800000803");
		BindWeiXinActivity bind = open(BindWeiXinActivity.class, new Intent());
		assertEquals("未绑定", text(bind, R.id.bind_nick));
		bind.findViewById(R.id.bind_button).performClick();
		// An empty real name is rejected before any WeChat call, so the toast is already present
		// without a wait.
		assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
		type(bind, R.id.bind_username, "张三");
		bind.findViewById(R.id.bind_button).performClick();
		// With a name typed, the screen asks the Wechat stub to authorise; the stub reports
		// failure through a main-thread post, hence the wait.
		waitToast("获取微信用户信息失败");

		// WeChat's answer when its app is present: the authorised user.
		final PlatformDb db = new PlatformDb() {
			@Override
			public String getUserId() {
				return "openid-0803";
			}

			@Override
			public String getUserName() {
				return "小微";
			}
		};
		// The test calls the listener method itself, with action 1 (the Wechat stub's authorising
		// action), as if WeChat had answered; the screen reads the open id and nick from getDb.
		bind.onComplete(new Platform(bind) {
			@Override
			public String getName() {
				return "Wechat";
			}

			@Override
			public void authorize() {
			}

			@Override
			public PlatformDb getDb() {
				return db;
			}
		}, 1, new HashMap<String, Object>());
		TestSupport.waitFor(bind::isFinishing);
		assertEquals("微信绑定成功", ShadowToast.getTextOfLatestToast());
		// The result carries the flag, the WeChat nick and the real name typed earlier.
		Intent bound = shadowOf(bind).getResultIntent();
		assertTrue(bound.getBooleanExtra("hasBindWx", false));
		assertEquals("小微", bound.getStringExtra("wxNick"));
		assertEquals("张三", bound.getStringExtra("trueName"));

		// The earlier result is passed as the new screen's starting extras, which puts it in
		// unbind mode.
		BindWeiXinActivity unbind = open(BindWeiXinActivity.class, new Intent().putExtras(bound));
		assertEquals("解除绑定", text(unbind, R.id.bind_button));
		unbind.findViewById(R.id.bind_button).performClick();
		TestSupport.waitFor(unbind::isFinishing);
		assertEquals("微信已解除绑定", ShadowToast.getTextOfLatestToast());
		// The default is true, so only an explicit false passes.
		assertFalse(shadowOf(unbind).getResultIntent().getBooleanExtra("hasBindWx", true));
	}

	@Test
	public void withdrawalStopsBadAmountsStaysUnpaidThenPays() throws Exception {
		TestSupport.signUp("15800000804");
		readyToWithdraw("15800000804");
		WithdrawActivity withdraw = open(WithdrawActivity.class, new Intent().putExtra("balance", 100f));
		withdraw.findViewById(R.id.withdraw_btn).performClick();
		assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
		// The empty amount is caught on the screen before any dialog or request.
		assertNull(ShadowDialog.getLatestDialog());
		type(withdraw, R.id.withdraw_amount, "500");
		// Typing above the balance extra rewrites the field to 100, and a toast names the cap.
		assertEquals("100", text(withdraw, R.id.withdraw_amount));
		assertEquals("最多可提现100元", ShadowToast.getTextOfLatestToast());

		type(withdraw, R.id.withdraw_amount, "30");
		type(withdraw, R.id.withdraw_pay_password, "pay123");
		withdraw.findViewById(R.id.withdraw_btn).performClick();
		// The server balance is still 0; the extra 100 is only what the screen believes, so the
		// server refuses with an insufficient-balance message and the screen stays open.
		waitToast("余额不足");
		assertFalse(withdraw.isFinishing());

		// With the server balance now 100, the same tap succeeds and a simple confirm dialog
		// appears once the request answers.
		ApiServer.setBalance("15800000804", 100);
		withdraw.findViewById(R.id.withdraw_btn).performClick();
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_simple_confirm) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_simple_confirm).performClick();
		assertTrue(withdraw.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(withdraw).getResultCode());

		WalletActivity wallet = open(WalletActivity.class, new Intent());
		// A freshly opened wallet reloads from the server: 100 minus the 30 withdrawn gives 70.0.
		TestSupport.waitFor(() -> "70.0".equals(text(wallet, R.id.wallet_balance)));
		assertEquals("70.0", text(wallet, R.id.wallet_balance));
	}

	@Test
	public void billsOfTwoPagesMergeTheirMonth() throws Exception {
		TestSupport.signUp("15800000805");
		// Twenty setBalance calls, with amounts 1 to 20, give this account the bill entries that
		// the counts below expect.
		for (int yuan = 1; yuan <= 20; yuan++) {
			ApiServer.setBalance("15800000805", yuan);
		}
		BillActivity bills = open(BillActivity.class, new Intent());
		PullToRefreshListView list = bills.findViewById(R.id.list);
		ListView rows = list.getRefreshableView();
		ListAdapter shown = rows.getAdapter();
		// The adapter may or may not be wrapped with header views, so both cases are unwrapped to
		// the one holding bills.
		ListAdapter adapter = shown instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) shown).getWrappedAdapter() : shown;
		// The first page is expected to hold 16 items: the month header at position 0 and 15 bill
		// rows.
		TestSupport.waitFor(() -> adapter.getCount() == 16);
		assertEquals(16, adapter.getCount());
		assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()), adapter.getItem(0));

		// Scroll to the last row and let the main looper lay it out, so that the drag below starts
		// at the list's end.
		rows.setSelection(rows.getCount() - 1);
		ShadowLooper.idleMainLooper();
		long now = SystemClock.uptimeMillis();
		// An upward drag at x 50, from y 400 through 300 to 100, then release; every event uses
		// the same timestamp.
		for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 50, step[1], 0));
		}
		// After the next page, 21 items mean one header and 20 bills: same-month bills on the
		// second page add no new header, which the item-type loop checks.
		TestSupport.waitFor(() -> adapter.getCount() == 21);
		assertEquals(21, adapter.getCount());
		for (int i = 1; i < 21; i++) {
			assertEquals(1, adapter.getItemViewType(i));
		}
	}
}
