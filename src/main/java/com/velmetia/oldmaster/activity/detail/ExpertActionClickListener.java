/*
 * Forwards every click on the view it is attached to to the expert activity's collect handler,
 * whichever view was clicked.
 */
package com.velmetia.oldmaster.activity.detail;

import android.view.View;

class ExpertActionClickListener implements View.OnClickListener
{
    final ExpertDetailActivity activity;

    ExpertActionClickListener(ExpertDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onCollectClicked();
    }
}
