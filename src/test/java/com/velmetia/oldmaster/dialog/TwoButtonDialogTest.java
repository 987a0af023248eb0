package com.velmetia.oldmaster.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.callback.OnChoiceListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Confirm and cancel of the two-button dialog reach the listener and close it. */
@RunWith(RobolectricTestRunner.class)
public class TwoButtonDialogTest {

	private String choice = "";

	private TwoButtonDialog show(Activity activity) {
		TwoButtonDialog dialog = new TwoButtonDialog(activity);
		dialog.setTitleText("发现新版本");
		dialog.setFirstText("立即更新");
		dialog.setSecondText("以后再说");
		dialog.setListener(new OnChoiceListener() {
			@Override
			public void onConfirm(Bundle bundle) {
				choice += "confirm;";
			}

			@Override
			public void onCancel() {
				choice += "cancel;";
			}
		});
		dialog.show();
		return dialog;
	}

	@Test
	public void buttonsReachTheirListeners() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TwoButtonDialog dialog = show(activity);
		dialog.findViewById(R.id.two_dialog_one).performClick();
		assertFalse(dialog.isShowing());

		dialog = show(activity);
		dialog.findViewById(R.id.two_dialog_two).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("confirm;cancel;", choice);
	}
}
