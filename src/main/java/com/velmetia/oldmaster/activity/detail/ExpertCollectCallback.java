/*
 * Applies the result of a want-see toggle to the expert detail screen. On success it shows a
 * toast, moves the activity's count up or down by one, redraws the count text and stores the new
 * collect flag on the loaded detail. After an add, it also logs a TCAgent event when eventLabel
 * matches one of two strings. On failure the activity shows the error and the count is left
 * unchanged.
 */
package com.velmetia.oldmaster.activity.detail;

import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.utils.ToastUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles the result of toggling "want to see". The field type is the requested operation (0 =
 * cancel). The parameter resultCode is the task result (1 = success).
 */
class ExpertCollectCallback implements TaskCallback
{
    final int type;
    final ExpertDetailActivity activity;

    ExpertCollectCallback(ExpertDetailActivity activity, int type)
    {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onComplete(int resultCode, KyException ex, Bundle extras)
    {
        if (resultCode == KyException.STATUS_OK)
        {
            // type is the request, not the result code.
            if (type == 0)
            {
                ToastUtil.showToast(R.string.want_see_cancel_success);
                // The count is adjusted locally and not re-read from the server. For example, 5
                // becomes 4, and the want_see_count format string is refilled with that value.
                activity.wantSeeNumber--;
                activity.wantSeeCount.setText(String.format(activity.getString(R.string.want_see_count),
                        activity.wantSeeNumber));
                activity.expertDetail.isCollect = false;
            }
            else
            {
                ToastUtil.showToast(R.string.want_see_success);
                activity.wantSeeNumber++;
                activity.wantSeeCount.setText(String.format(activity.getString(R.string.want_see_count),
                        activity.wantSeeNumber));
                activity.expertDetail.isCollect = true;

                // The event name is picked by comparing eventLabel with two string resources, and
                // a label matching neither records no event. The "exportName" key carries the
                // expert's show name.
                if (activity.eventLabel.equals(activity.getString(R.string.expert_detail)))
                {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("exportName", activity.expertDetail.showName);
                    TCAgent.onEvent(activity, activity.eventLabel, activity.getString(R.string.expert_detail_want_see_success),
                            params);
                }
                else if (activity.eventLabel.equals(activity.getString(R.string.eventlabel)))
                {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("exportName", activity.expertDetail.showName);
                    TCAgent.onEvent(activity, activity.eventLabel, activity.getString(R.string.event_want_see_expert),
                            params);
                }
            }
        }
        else
        {
            activity.showError(resultCode, ex);
        }
    }
}
