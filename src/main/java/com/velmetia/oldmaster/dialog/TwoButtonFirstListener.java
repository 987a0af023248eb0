/*
 * First-button handler for TwoButtonDialog: it sends onConfirm with a new empty Bundle and then
 * dismisses; with no listener it does nothing.
 */
package com.velmetia.oldmaster.dialog;

import android.os.Bundle;
import android.view.View;

class TwoButtonFirstListener implements android.view.View.OnClickListener {
    TwoButtonFirstListener(TwoButtonDialog twobuttondialog)
    {
        dialog = twobuttondialog;
    }

    @Override
    public void onClick(View view)
    {
        if (dialog.listener != null)
        {
            dialog.listener.onConfirm(new Bundle());
            dialog.dismiss();
        }
    }

    final TwoButtonDialog dialog;
}
