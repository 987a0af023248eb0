/*
 * Click handler for the popup's outer area that dismisses the ExpertPickerPopup it was built with.
 */
package com.velmetia.oldmaster.dialog;

import android.view.View;

class ExpertPickerCloseListener implements android.view.View.OnClickListener {
    ExpertPickerCloseListener(ExpertPickerPopup expertpickerpopup)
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
