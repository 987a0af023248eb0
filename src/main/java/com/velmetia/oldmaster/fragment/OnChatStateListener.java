/*
 * Callback through which a chat screen learns whether chatting is allowed.
 */
package com.velmetia.oldmaster.fragment;

public interface OnChatStateListener {

    /**
     * Reports whether the loaded topic can be chatted about; true means chat is allowed.
     */
    void onChatStateChanged(boolean canChat);
}
