package com.velmetia.oldmaster.fragment;

public interface OnLoadingChangedListener {

    /**
     * Reports the new loading state; true means loading is now enabled.
     */
    void onLoadingChanged(boolean isEnabled);
}
