/*
 * Receives ConfirmDialog's right-button click, called before the dialog dismisses.
 */
package com.velmetia.oldmaster.dialog;

public interface RightListener {
    void onConfirm();
}
