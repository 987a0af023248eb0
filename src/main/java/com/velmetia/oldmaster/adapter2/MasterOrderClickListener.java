/*
 * Holds the adapter and the order bound to one row. onClick reads the Boolean tag that getView set
 * on that same row view and, when it is true, removes the id through removeSelectedId. The
 * appointmentId is passed as an int extra.
 */
package com.velmetia.oldmaster.adapter2;

import android.content.Intent;
import android.view.View;

import com.velmetia.oldmaster.activity.detail.AppointmentDetailActivity;
import com.velmetia.oldmaster.task.protocol.data.MasterOrderResponse.MasterOrder;

/**
 * 点击某一项：有对号时清除记录，然后打开 AppointmentDetailActivity 预约详情界面。
 */
class MasterOrderClickListener implements View.OnClickListener {
	final MasterOrderAdapter owner;
	final MasterOrder order;

	MasterOrderClickListener(MasterOrderAdapter adapter, MasterOrder order) {
		owner = adapter;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		// Unboxing throws NullPointerException if the clicked view carries no tag.
		if ((Boolean) v.getTag()) {
			owner.removeSelectedId(owner.appointmentType, order.appointmentId);
		}

        Intent intent = new Intent();
        intent.setClass(owner.context, AppointmentDetailActivity.class);
        intent.putExtra("appointmentId", order.appointmentId);
        owner.context.startActivity(intent);
	}
}
