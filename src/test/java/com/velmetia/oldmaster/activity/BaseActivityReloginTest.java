/*
 * Checks BaseActivity's handling of KyException.SINGLE_SIGN_ON. A saved login is set up and a bare
 * BaseActivity is built. The dialog shown for the error must, when confirmed, clear the saved
 * login and start LoginActivity.
 */
package com.velmetia.oldmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.login.LoginActivity;
import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.data.LoginResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The "logged in elsewhere" code shows the dialog; its button logs out and opens login. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityReloginTest {

	@Test
	public void singleSignOnDialogLogsOut() {
		// A login with isLogin true is saved first so the logout has stored state to clear.
		LoginResponse.LoginInfo info = new LoginResponse.LoginInfo();
		info.userId = "7";
		info.isLogin = true;
		AppPrefs.saveLoginInfo(info);
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

		activity.showError(KyException.SINGLE_SIGN_ON, null); // nothing to show, so later dialogs stay free
		activity.showError(KyException.SINGLE_SIGN_ON, new KyException(KyException.SINGLE_SIGN_ON, "您的账号在其他地方登录"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The latest dialog is the one from the second call, because the first call passes no
		// exception; clicking its confirm view runs the logout.
		dialog.findViewById(R.id.dialog_simple_confirm).performClick();

		assertNull(AppPrefs.getLoginInfo());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
