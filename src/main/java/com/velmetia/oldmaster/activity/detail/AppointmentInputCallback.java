/*
 * Routes the text typed into an input dialog to one of three appointment actions on the activity,
 * chosen by the type given at construction. Empty text only shows the stored error toast and
 * leaves the dialog open.
 */
package com.velmetia.oldmaster.activity.detail;

import android.text.TextUtils;

import com.velmetia.oldmaster.dialog.OnInputListener;
import com.velmetia.oldmaster.utils.ToastUtil;

class AppointmentInputCallback implements OnInputListener
{
    final int type;
    final String errorMessage;
    final AppointmentDetailActivity activity;

    AppointmentInputCallback(AppointmentDetailActivity activity, String errorMessage, int type)
    {
        this.activity = activity;
        this.errorMessage = errorMessage;
        this.type = type;
    }

    @Override
    public void onInput(String message)
    {
        if (TextUtils.isEmpty(message))
        {
            ToastUtil.showToast(errorMessage);
        }
        else
        {
            // Type 1 calls refuseOrCancelMeet with true and an empty third argument. Type 2 passes
            // false and the dialog's selected payment type as a string, so 3 becomes "3". Type 3
            // requests compensation with the text.
            if (1 == type)
            {
                activity.refuseOrCancelMeet(message, true, "");
            }
            else if (2 == type)
            {
                int paymentType = activity.inputDialog.getSelectedType();
                activity.refuseOrCancelMeet(message, false, "" + paymentType);
            }
            else if (3 == type)
            {
                activity.applyCompensation(message);
            }

            // This runs for any non-empty text, so an unknown type still closes the dialog without
            // taking an action.
            activity.inputDialog.dismiss();
        }
    }
}
