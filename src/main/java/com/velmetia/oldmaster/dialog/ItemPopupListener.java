package com.velmetia.oldmaster.dialog;

/**
 * Implemented by the context that creates an ItemPopup, and receives its title and close clicks.
 */
public interface ItemPopupListener {
    void onTitleClick(String title);
    void onClose();
}
