/*
 * Second-button handler for TwoButtonDialog: it calls onCancel and then dismisses, and it ignores
 * the click when no listener is set.
 */
package com.velmetia.oldmaster.dialog;

import android.view.View;

class TwoButtonSecondListener implements android.view.View.OnClickListener {
    TwoButtonSecondListener(TwoButtonDialog twobuttondialog)
    {
        dialog = twobuttondialog;
    }

    @Override
    public void onClick(View view)
    {
        if (dialog.listener != null)
        {
            dialog.listener.onCancel();
            dialog.dismiss();
        }
    }

    final TwoButtonDialog dialog;
}
