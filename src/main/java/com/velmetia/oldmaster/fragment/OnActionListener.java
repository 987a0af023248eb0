/*
 * A single no-argument callback that tells a listener an action took place.
 */
package com.velmetia.oldmaster.fragment;

public interface OnActionListener {

    void onAction();
}
