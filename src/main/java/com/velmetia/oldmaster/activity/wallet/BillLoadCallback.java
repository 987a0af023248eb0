/*
 * Completes one page load of BillActivity's bill list. Loading and the pull-to-refresh animation
 * are stopped whatever the outcome. On success a non-null response first updates the list's
 * refresh mode and then goes to updateBills with the reset flag. An empty first page also produces
 * a toast.
 */
package com.velmetia.oldmaster.activity.wallet;

import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.GetAccLogListResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.ToastUtil;

class BillLoadCallback implements TaskCallback
{
    final BillActivity billActivity;
    
    final HttpProtocolTask request;
    
    /**
     * Passed unchanged to updateBills together with the page data.
     */
    final boolean reset;
    
    BillLoadCallback(BillActivity billActivity, HttpProtocolTask request,
            boolean reset)
    {
        this.billActivity = billActivity;
        this.request = request;
        this.reset = reset;
    }
    
    @Override
    public void onComplete(int resultCode, KyException e, Bundle bundle)
    {
        billActivity.cancelLoading();
        billActivity.listView.onRefreshComplete();
        
        if (KyException.STATUS_OK == resultCode)
        {
            GetAccLogListResponse response = (GetAccLogListResponse) request.getResponse();
            if (response != null)
            {
                /* 更新是否到尾页 */
                billActivity.updateRefreshMode(response.data);
                
                /* 更新列表 */
                billActivity.updateBills(reset, response.data);
            }
            
            /* 如果首页没有任何数据，提示用户 */
            if (response != null && 1 == billActivity.pageIndex && (0 == response.data.size()))
            {
                // Only pageIndex 1 with zero items gives this toast; an empty page reached by
                // pulling up does not.
                ToastUtil.showToast(billActivity.getString(R.string.data_empty));
            }
            
        }
        else
        {
            billActivity.showError(resultCode, e);
        }
    }
    
}
