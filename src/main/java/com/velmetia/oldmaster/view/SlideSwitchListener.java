/*
 * Tells a listener which state a switch settled into on release.
 */
package com.velmetia.oldmaster.view;

/**
 * state: 0 关, 1 开
 */
public interface SlideSwitchListener {
	void onSwitchChanged(SlideSwitch slideSwitch, int state);
}
