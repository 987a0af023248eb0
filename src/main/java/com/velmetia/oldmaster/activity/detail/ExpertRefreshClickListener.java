package com.velmetia.oldmaster.activity.detail;

import android.view.View;

/**
 * A click opens the customer service chat.
 */
class ExpertRefreshClickListener implements View.OnClickListener
{
    final ExpertDetailActivity activity;

    ExpertRefreshClickListener(ExpertDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.openCustomerService();
    }
}
