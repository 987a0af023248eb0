/*
 * Single callback that a sliding layout uses to report completion.
 */
package com.velmetia.oldmaster.view;

/**
 * Called by SildingFinishLayout when a slide released past one third of its width has scrolled out.
 */
public interface OnSildingFinishListener {
    void onSildingFinish();
}
