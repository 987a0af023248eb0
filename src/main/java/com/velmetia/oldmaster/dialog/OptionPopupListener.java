/*
 * Implemented by the context that creates an OptionPopup; receives its clicks.
 */
package com.velmetia.oldmaster.dialog;

public interface OptionPopupListener {
    void onClose();
}
