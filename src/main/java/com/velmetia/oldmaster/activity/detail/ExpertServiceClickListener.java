/*
 * Click listener bound to one expert detail activity. The clicked view is ignored, and each click
 * calls openCustomerService on that activity.
 */
package com.velmetia.oldmaster.activity.detail;

import android.view.View;

/**
 * A click opens the customer service chat.
 */
class ExpertServiceClickListener implements View.OnClickListener
{
    final ExpertDetailActivity activity;

    ExpertServiceClickListener(ExpertDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.openCustomerService();
    }
}
