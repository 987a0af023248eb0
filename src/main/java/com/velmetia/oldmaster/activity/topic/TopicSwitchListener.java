/*
 * Keeps PublishTopicActivity.canAppointment in step with the switch: state 0 stores "0", state 1
 * stores "1", and any other state keeps the last value sent.
 */
package com.velmetia.oldmaster.activity.topic;

import com.velmetia.oldmaster.view.SlideSwitch;
import com.velmetia.oldmaster.view.SlideSwitchListener;

class TopicSwitchListener implements SlideSwitchListener {
    final PublishTopicActivity activity;

    TopicSwitchListener(PublishTopicActivity publishtopicactivity) {
        super();
        activity = publishtopicactivity;
    }

    @Override
    public void onSwitchChanged(SlideSwitch slideswitch, int state) {
        if (state == 0)
            activity.canAppointment = "0";
        else
        if (state == 1)
            activity.canAppointment = "1";
    }
}
