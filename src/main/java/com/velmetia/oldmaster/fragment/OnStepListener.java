/*
 * Callback contract between the step pages and the screen that hosts them.
 */
package com.velmetia.oldmaster.fragment;

import android.os.Bundle;

/**
 * Host of the become-master steps: moves the flow on from the given step with its data.
 */
public interface OnStepListener {
    void toStep(int step, Bundle data);
}
