/*
 * Shows a page-loaded list of appointment orders and marks some of them with a check icon. The
 * pull-to-refresh base class gets its URL, page key, response type and extra parameters from the
 * overrides below, and it passes each parsed response to onRefreshData for the items. The marked
 * ids come from AppPrefs, chosen by appointmentType, so setAppointmentType must run before
 * loadSelectedIds, and both must run before rows are drawn. Clicking a marked row removes its id
 * through MasterOrderClickListener.
 */
package com.velmetia.oldmaster.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.callback.OnCloseListener;
import com.velmetia.oldmaster.pulltorefresh.view.adapter.MyPullToRefreshAdapter;
import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseData;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;
import com.velmetia.oldmaster.task.protocol.data.MasterOrderResponse;
import com.velmetia.oldmaster.utils.ImageLoaderManager;
import com.velmetia.oldmaster.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户我的约课的适配器
 * 
 * 
 */
public class MasterOrderAdapter extends MyPullToRefreshAdapter {
	
	/**
	 * Comma-separated ids of the marked orders, filled by loadSelectedIds. It is empty until then,
	 * so no row shows the check icon.
	 */
	private String selectedIds = "";
	private OnCloseListener listener;
	Context context;
	String appointmentType;
	private LayoutInflater inflater;

	/**
	 * The context must implement OnCloseListener, or this cast throws ClassCastException.
	 */
	public MasterOrderAdapter(Context context) {
		super(context.getString(R.string.pull_to_refresh_pull_label));
		this.context = context;
		this.listener = (OnCloseListener) context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 按类型移除已记录的id，并通知监听者
	 * 
	 * @param type
	 * @param id
	 */
	final void removeSelectedId(String type, int id) {
		// An empty or null type returns early. Any other non-numeric text makes parseInt throw
		// NumberFormatException. A type other than 1, 2 or 3 removes nothing but still notifies
		// the listener.
		if (TextUtils.isEmpty(type)) {
			return;
		}

		switch (Integer.parseInt(type)) {
		case 1:
			AppPrefs.removeMaster1(id + "");
			break;
		case 2:
			AppPrefs.removeMaster2(id + "");
			break;
		case 3:
			AppPrefs.removeMaster3(id + "");
			break;
		default:
			break;
		}

		if (listener != null) {
			listener.onClose();
		}
	}

	public void loadSelectedIds() {
		// If appointmentType is empty or outside 1 to 3, selectedIds is left as it was, so the
		// previous set stays in effect.
		if (TextUtils.isEmpty(appointmentType)) {
			return;
		}

		switch (Integer.parseInt(appointmentType)) {
		case 1:
			selectedIds = AppPrefs.getMaster1();
			break;
		case 2:
			selectedIds = AppPrefs.getMaster2();
			break;
		case 3:
			selectedIds = AppPrefs.getMaster3();
			break;
		default:
			break;
		}
	}

	public void setAppointmentType(String type) {
		this.appointmentType = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MasterOrderViewHolder holder = null;
		if (null == convertView) {
			holder = new MasterOrderViewHolder(this);
			convertView = inflater.inflate(R.layout.adapter_user_appointment_item, parent, false);
			holder.stateView = (TextView) convertView.findViewById(R.id.state);
			holder.priceView = (TextView) convertView.findViewById(R.id.price);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.orderAvatar);

			holder.selectedIcon = (ImageView) convertView.findViewById(R.id.iconSelectedM);
			holder.row = (LinearLayout) convertView.findViewById(R.id.myrowM);
			convertView.setTag(holder);
		} else {
			holder = (MasterOrderViewHolder) convertView.getTag();
		}

		MasterOrderResponse.MasterOrder apointment = (MasterOrderResponse.MasterOrder) getItem(position);
		if (apointment != null) {
			holder.stateView.setText(apointment.appointmentState);
			holder.priceView.setText(String.format(context.getString(R.string.user_appointment_price), apointment.appointmentPrice));
			holder.titleView.setText(apointment.topicTitle);
			holder.timeView.setText(apointment.createTime);
			holder.nameView.setText(apointment.showName);

			// Wrapping both sides in commas makes the test match whole ids only. With selectedIds
			// "3,12" and appointmentId 2, ",3,12," does not contain ",2,", whereas a plain
			// contains on "3,12" would find "2".
			if (("," + selectedIds + ",").contains("," + apointment.appointmentId + ",")) {
				holder.selectedIcon.setVisibility(View.VISIBLE);
				// MasterOrderClickListener reads this Boolean tag to decide whether to remove the
				// id. Both branches set it because rows are recycled.
				holder.row.setTag(true);
			} else {
				holder.selectedIcon.setVisibility(View.GONE);
				holder.row.setTag(false);
			}

			ImageLoaderManager.getInstance().displayFallback(apointment.facePhoto, holder.avatar);
			// A new listener is attached on every bind, so a recycled row always opens the order
			// it now shows.
			holder.row.setOnClickListener(new MasterOrderClickListener(this, apointment));
		}

		return convertView;
	}

	@Override
	public String onGetUrl() {
		return ApiEndpoints.appointmentUserListUrl;
	}

	@Override
	public String onGetPageParameterKey() {
		return "pageIndex";
	}

	@Override
	public Class<? extends BaseResponse> onGetResponseType() {
		return MasterOrderResponse.class;
	}

	@Override
	public ArrayList<? extends BaseData> onRefreshData(BaseResponse response) {
		MasterOrderResponse listResponse = (MasterOrderResponse) response;
		// Returns null, not an empty list, when either the response or its data is missing.
		if (listResponse != null && listResponse.data != null) {
			return listResponse.data;
		}
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onSetRequestParams(HashMap<String, String> params) {
		// The page size is fixed at 15. appointmentType is whatever setAppointmentType last
		// stored, or null if it was never called.
		params.put("pageSize", "15");
		params.put("appointmentType", appointmentType);

	}

}
