/*
 * Completes the captcha login started by ModifyMobileActivity. On success with data it stores the
 * login and shows a toast. It then either opens the immediate order screen or returns RESULT_OK
 * with the isExpert and rslt extras and finishes. A success with no body or no data does nothing
 * beyond cancelling the loading state.
 */
package com.velmetia.oldmaster.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.LoginResponse;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.ToastUtil;

class LoginCallback implements TaskCallback {
	final HttpProtocolTask request;
	final ModifyMobileActivity activity;
	
	LoginCallback(ModifyMobileActivity activity, HttpProtocolTask request){
		this.activity = activity;
		this.request = request;
	}
	
	@Override
	public void onComplete(int statusCode, KyException exception, Bundle data) {
		activity.cancelLoading();
		if (statusCode == KyException.STATUS_OK) {
            LoginResponse response = (LoginResponse) request.getResponse();
            if (response != null && response.data != null) {
            	activity.saveLoginInfo(response.data);
				ToastUtil.showToast(R.string.toast_login_succ);

                // topicId is -1 when the immediate flow carried no topicId extra, so that case
                // also falls back to returning a result.
                if("immediate".equals(activity.from) && activity.topicId != -1){
                    activity.openImmediateOrder();
                }else{
					Intent intent = new Intent();
					intent.putExtra("isExpert", activity.isExpert);
					intent.putExtra("rslt", true);
					activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        } else {
	    	activity.showError(statusCode, exception);
	    }
	}

}
