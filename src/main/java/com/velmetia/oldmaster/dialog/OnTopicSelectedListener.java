/*
 * Receives the topic that ExpertPickerPopup confirms, which is always selected and has
 * canAppointment set to true.
 */
package com.velmetia.oldmaster.dialog;

import com.velmetia.oldmaster.task.protocol.data.ExpertDetailResponse.TopicItem;

/**
 * 主题选择回调
 */
public interface OnTopicSelectedListener {
	void onTopicSelected(TopicItem topic);
}
