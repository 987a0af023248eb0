/*
 * Reacts to JPush broadcasts, acting only on notification arrival and notification taps. Both
 * paths read the notification's JSON extra for a channel, role flag, state and id. On arrival, an
 * appointment id is filed into per-role, per-state lists in AppPrefs or handed to a live detail
 * screen, and any live badge or list screens are refreshed through their static instance fields;
 * topic audits store the topic id instead. On tap, the matching list entry is removed and the
 * screen for the channel is started in a new task.
 */
package com.velmetia.oldmaster.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.velmetia.oldmaster.activity.MainActivity;
import com.velmetia.oldmaster.activity.becomemaster.BecomeMasterActivity;
import com.velmetia.oldmaster.activity.detail.AppointmentDetailActivity;
import com.velmetia.oldmaster.activity.detail.MasterOrderListActivity;
import com.velmetia.oldmaster.activity.detail.StudentOrderListActivity;
import com.velmetia.oldmaster.activity.topic.TopicActivity;
import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.fragment.MyFragment;
import com.velmetia.oldmaster.utils.Logger;
import com.velmetia.oldmaster.utils.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = JPushReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // custom messages are not handled
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            handleNotificationReceived(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            handleNotificationOpened(context, bundle);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
        }
    }

    // Removes the id from the lists of the first state that held it, stopping there.
    private void clearFlags(int id) {
        // Student lists are tried before master lists at each state. For id 7 held only in the
        // student state-2 list, removeStudent1 and removeMaster1 both return false and
        // removeStudent2 returns true, so the method returns before touching state 3.
        Boolean result = false;
        result = AppPrefs.removeStudent1("" + id);
        if (!result) {
            result = AppPrefs.removeMaster1("" + id);
        }
        if (result) {
            return;
        }
        result = AppPrefs.removeStudent2("" + id);
        if (!result) {
            result = AppPrefs.removeMaster2("" + id);
        }
        if (result) {
            return;
        }
        result = AppPrefs.removeStudent3("" + id);
        if (!result) {
            result = AppPrefs.removeMaster3("" + id);
        }
    }

    /**
     * Removes the id from the list for the given role and state, so the
     * opened item no longer counts as new. States other than 1–3 change nothing.
     */
    private void removeFlag(int state, boolean isExpert, int id) {
        // The role picks the master lists for experts and the student lists otherwise; the id is
        // stored as its decimal string.
        if (isExpert) {
            switch (state) {
                case 1:
                    AppPrefs.removeMaster1("" + id);
                    break;
                case 2:
                    AppPrefs.removeMaster2("" + id);
                    break;
                case 3:
                    AppPrefs.removeMaster3("" + id);
                    break;
            }
        } else {
            switch (state) {
                case 1:
                    AppPrefs.removeStudent1("" + id);
                    break;
                case 2:
                    AppPrefs.removeStudent2("" + id);
                    break;
                case 3:
                    AppPrefs.removeStudent3("" + id);
                    break;
            }
        }
    }

    /**
     * NEW_TASK is required because a receiver's context is not an activity; CLEAR_TOP reuses an
     * existing topic screen by finishing any activities above it.
     */
    private void openTopicPage(Context context) {
        Intent i = new Intent();
        i.setClass(context, TopicActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    /**
     * The extra must hold channel, isExpert, state and id; if any key is absent or has the wrong
     * type, the JSONException is caught and printed and no screen opens.
     */
    private void handleNotificationOpened(Context context, Bundle bundle) {
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {
            JSONObject obj = new JSONObject(extra);
            String channel = obj.getString("channel");
            boolean isExpert = obj.getBoolean("isExpert");
            int state = obj.getInt("state");
            int id = obj.getInt("id");
            if ("appointment".equals(channel)) {
                // When no user is logged in, tapping an appointment notification opens nothing and
                // leaves its flag in place.
                if (UserSession.isLogin()) {
                    removeFlag(state, isExpert, id);
                    Intent intent = new Intent();
                    intent.setClass(context, AppointmentDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // setFlags replaces rather than adds, so the started intent carries NEW_TASK
                    // plus CLEAR_TOP.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("appointmentId", id);
                    context.startActivity(intent);
                }
            } else if ("becomeExpert".equals(channel)) {
                // State 3 opens the become-master screen with fixed extras and "from" set to
                // "jpush"; every other state opens the main screen with int extra 2.
                if (state == 3) {
                    Intent i = new Intent();
                    i.setClass(context, BecomeMasterActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("com.velmetia.oldmaster.int", 4);
                    i.putExtra("com.velmetia.oldmaster.auditstatus", 3);
                    i.putExtra("com.velmetia.oldmaster.boolean", true);
                    i.putExtra("com.velmetia.oldmaster.from", "jpush");
                    context.startActivity(i);
                } else {
                    Intent i = new Intent();
                    i.setClass(context, MainActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("com.velmetia.oldmaster.int", 2);
                    context.startActivity(i);
                }
            } else if ("topicAudit".equals(channel)) {
                openTopicPage(context);
            } else if ("compensateApply".equals(channel)) {
                    Intent i = new Intent();
                    i.setClass(context, MainActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("com.velmetia.oldmaster.int", 2);
                    context.startActivity(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void addTopicFlag(int id) {
        AppPrefs.addTopic(id);
    }

    /**
     * Moves an id to the list for its new state: clearFlags drops it from the first state list
     * holding it, then it is added to the list for this role and state. A student id 12 going from
     * state 1 to 2 leaves student list 1 and joins student list 2; a state outside 1–3 only
     * removes it.
     */
    private void refreshFlag(int state, boolean isExpert, int id) {
        clearFlags(id);
        if (isExpert) {
            switch (state) {
                case 1:
                    AppPrefs.addMaster1("" + id);
                    break;
                case 2:
                    AppPrefs.addMaster2("" + id);
                    break;
                case 3:
                    AppPrefs.addMaster3("" + id);
                    break;
            }
        } else {
            switch (state) {
                case 1:
                    AppPrefs.addStudent1("" + id);
                    break;
                case 2:
                    AppPrefs.addStudent2("" + id);
                    break;
                case 3:
                    AppPrefs.addStudent3("" + id);
                    break;
            }
        }
    }

    /**
     * Needs the same four keys as a tap, and appointment messages also need appointmentState.
     * Unknown channels and becomeExpert change nothing on arrival.
     */
    private void handleNotificationReceived(Context context, Bundle bundle) {
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {
            JSONObject obj = new JSONObject(extra);
            String channel = obj.getString("channel");
            boolean isExpert = obj.getBoolean("isExpert");
            int state = obj.getInt("state");
            int id = obj.getInt("id");
            Logger.debug(TAG, "channel = " + channel);
            Logger.debug(TAG, "id = " + id);
            if ("appointment".equals(channel)) {
                int appointmentState = obj.getInt("appointmentState");
                // A live detail screen that is not finishing receives the new state directly and
                // no flag is stored; otherwise the id is filed as new under its role and state.
                if (AppointmentDetailActivity.instance != null && !AppointmentDetailActivity.instance.isFinishing()) {
                    AppointmentDetailActivity.instance.onAppointmentStateChanged(id, appointmentState);
                } else {
                    refreshFlag(state, isExpert, id);
                }
                // Badge holders are refreshed in both cases, each only while its static instance
                // is set and, for activities, not finishing.
                if (MyFragment.instance != null) {
                    MyFragment.instance.refreshBadges();
                }
                if (MasterOrderListActivity.currentInstance != null
                        && !MasterOrderListActivity.currentInstance.isFinishing()) {
                    MasterOrderListActivity.currentInstance.refreshBadges();
                }
                if (StudentOrderListActivity.currentInstance != null
                        && !StudentOrderListActivity.currentInstance.isFinishing()) {
                    StudentOrderListActivity.currentInstance.refreshBadges();
                }
            } else if ("becomeExpert".equals(channel)) {

            } else if ("topicAudit".equals(channel)) {
                // Topic ids go through addTopic as ints, unlike the string ids of the appointment
                // lists.
                addTopicFlag(id);
                if (TopicActivity.instance != null && !TopicActivity.instance.isFinishing()) {
                    TopicActivity.instance.refreshList();
                }
                if (MyFragment.instance != null) {
                    MyFragment.instance.refreshBadges();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Logger.debug(TAG, "id = " + e.getMessage());
        }
    }
}
