/*
 * Pages BillActivity's list from pull gestures. Pulling down resets pageIndex to 1 and loads with
 * the reset flag set. Pulling up advances pageIndex by one and loads without it.
 */
package com.velmetia.oldmaster.activity.wallet;

import android.widget.ListView;

import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase.OnRefreshListener2;

class BillPullRefreshListener implements OnRefreshListener2<ListView>
{
    final BillActivity billActivity;
    
    BillPullRefreshListener(BillActivity billActivity)
    {
        this.billActivity = billActivity;
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        billActivity.pageIndex = 1;
        billActivity.loadBills(true, false);
    }
    
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // The index is raised before loadBills runs, so that load sees the next page number.
        billActivity.pageIndex++;
        billActivity.loadBills(false, false);
    }
}
