/*
 * Receives ConfirmDialog's left-button click, called before the dialog dismisses.
 */
package com.velmetia.oldmaster.dialog;

public interface LeftListener {
    void onLeftClick();
}
