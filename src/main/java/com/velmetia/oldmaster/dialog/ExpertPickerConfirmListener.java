/*
 * Confirm-button handler for ExpertPickerPopup: it reports the chosen topic only if one is
 * selected and can be booked, otherwise it shows a toast and keeps the popup open.
 */
package com.velmetia.oldmaster.dialog;

import android.view.View;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.utils.ToastUtil;

class ExpertPickerConfirmListener implements android.view.View.OnClickListener {
    ExpertPickerConfirmListener(ExpertPickerPopup expertpickerpopup)
    {
        popup = expertpickerpopup;
    }

    @Override
    public void onClick(View view)
    {
        // With no callback the click does nothing at all, not even the toasts.
        if (popup.callback != null) {
            if (popup.selectedItem == null) {
                ToastUtil.showToast(R.string.toast_select_topic);
            } else if (!popup.selectedItem.canAppointment) {
                ToastUtil.showToast(R.string.toast_topic_cannot_ordered);
            } else {
                popup.callback.onTopicSelected(popup.selectedItem);
                popup.dismiss();
            }
        }
    }

    final ExpertPickerPopup popup;
}
