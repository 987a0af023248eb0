package com.velmetia.oldmaster.dialog;

/**
 * Implemented by the context that creates an ItemPopup, and receives its title and login clicks.
 */
public interface ItemPopupListener {
    void onTitleClick(String address);
    void gotoLogin();
}
