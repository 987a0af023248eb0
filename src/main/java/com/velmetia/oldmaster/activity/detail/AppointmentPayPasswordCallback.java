/*
 * Connects the password dialog to the detail activity. It reads the dialog's text, hands the
 * encrypted form to payWithPassword and closes the activity's payPasswordDialog, so that dialog
 * must already exist when input is confirmed.
 */
package com.velmetia.oldmaster.activity.detail;

import java.io.UnsupportedEncodingException;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.dialog.OnInputConfirmListener;
import com.velmetia.oldmaster.utils.RsaUtil;
import com.velmetia.oldmaster.utils.ToastUtil;

class AppointmentPayPasswordCallback implements OnInputConfirmListener {
    final AppointmentDetailActivity activity;

    AppointmentPayPasswordCallback(AppointmentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputConfirm(String input) {
        // Empty input shows a prompt and keeps the dialog open. Otherwise the input is encrypted
        // with RsaUtil before paying, then the confirm dialog closes.
        if (input.length() <= 0) {
            ToastUtil.showToast(activity.getString(R.string.appointment_input_bianjia_password));
        } else {
            String pass = "";
            try {
                pass = RsaUtil.encryptPassword(input);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The dialog is dismissed only after payWithPassword returns.
            activity.payWithPassword(pass);
            activity.payPasswordDialog.dismiss();
        }
    }
}
