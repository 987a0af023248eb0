package com.velmetia.oldmaster.view;

/**
 * The callback takes no arguments, so a listener must read the new state from the switch itself.
 */
public interface SwitchListener {
    void onSwitched();
}
