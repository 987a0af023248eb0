/*
 * Click handler for the popup's close icon; it dismisses the ExpertPickerPopup without calling any
 * callback.
 */
package com.velmetia.oldmaster.dialog;

import android.view.View;

class ExpertPickerDismissListener implements android.view.View.OnClickListener {
    ExpertPickerDismissListener(ExpertPickerPopup expertpickerpopup)
    {
        popup = expertpickerpopup;
    }

    @Override
    public void onClick(View view)
    {
        popup.dismiss();
    }

    final ExpertPickerPopup popup;
}
