/*
 * Flattens month-grouped account log entries into list rows: each group whose data list is
 * non-null yields one month header row, then one row per bill. updateLogs appends a page of
 * groups. When the first incoming group has the same month string as the last stored one, it
 * merges them, so a month split across pages keeps a single header. getCount, getItem and
 * getItemViewType each walk the groups in the same order to map a flat position to a header or a
 * bill, and all three skip groups with null data. getView picks one of two row layouts by that
 * type and fills it from getItem.
 */
package com.velmetia.oldmaster.accountlog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.protocol.data.GetAccLogListResponse;
import com.velmetia.oldmaster.utils.Logger;

import java.util.ArrayList;

public class AccountLogAdapter extends BaseAdapter {

	private String TAG = AccountLogAdapter.class.getSimpleName();
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The two view type values must stay between 0 and getViewTypeCount() minus 1, since the list
	 * recycles rows separately per type.
	 */
	private final int TYPE_MONTH = 0;
	private final int TYPE_BILL = 1;
	private ArrayList<GetAccLogListResponse.AccLogList> groups = new ArrayList<GetAccLogListResponse.AccLogList>();
	
	public AccountLogAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * With clear false this appends; null or empty input changes nothing beyond the optional
	 * clear. Example: stored [A with 2 bills] plus incoming [A with 3, B with 1] becomes [A with
	 * 5, B with 1].
	 */
	public void updateLogs(boolean clear, ArrayList<GetAccLogListResponse.AccLogList> groups)
	{
		if (clear)
		{
			this.groups.clear();
		}
		
		if (null != groups && groups.size() > 0)
		{
			int count = this.groups.size();
			if (count > 0)
			{
				// merge the first new group into the last one when both are the same month
				GetAccLogListResponse.AccLogList lastGroup = this.groups.get(count - 1);
				GetAccLogListResponse.AccLogList firstNewGroup = groups.get(0);
				// The merge needs both data lists non-null; otherwise the incoming group is
				// appended as is, even with a matching month.
				if (lastGroup.month != null && lastGroup.month.equals(firstNewGroup.month) && lastGroup.data != null && firstNewGroup.data != null)
				{
					lastGroup.data.addAll(firstNewGroup.data);
					// This removes the merged group from the caller's own list, so the argument is
					// changed.
					groups.remove(0);
				}
				
				if (groups.size() > 0)
					this.groups.addAll(groups);
			}
			else
			{
				this.groups.addAll(groups);
			}
		}
	}
 
	@Override
	public int getCount() {
		// one month header row plus its bills for every group with data
		int ret = 0;
		int size = groups.size();
		for (int index = 0; index < size; ++index)
		{
			ArrayList<GetAccLogListResponse.BillInfo> items = groups.get(index).data;
			if (null != items)
			{
				++ret;
				// An empty data list still adds its header, so groups with 2 and 3 bills count
				// 1+2+1+3 = 7.
				ret += items.size();
			}
		}
		Logger.debug(TAG, "count = " + ret);
		Logger.debug(TAG, "size = " + size);
		return ret;
	}

	/**
	 * Returns the month String for a header position, the BillInfo for a bill position, and null
	 * past the end. Example with groups of 2 and 3 bills: position 0 is the first month; position
	 * 2 makes ret_index 3 and off 1, so it returns items.get(1); position 3 matches the second
	 * header.
	 */
	@Override
	public Object getItem(int position) {
		int ret_index = 0;
		int size = groups.size();
		for (int index = 0; index < size; ++index)
		{
			ArrayList<GetAccLogListResponse.BillInfo> items = groups.get(index).data;
			if (null != items)
			{
				if (position == ret_index)
					return groups.get(index).month;
				int bill_sz = items.size();
				ret_index += (1 + bill_sz);
				if (position < ret_index)
				{
					// off counts back from the end of this group, so bill_sz minus off is the
					// bill's index within it.
					int off = ret_index - position;
					if (off <= bill_sz)
					{
						return items.get(bill_sz - off);
					}
				}
			}
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	/**
	 * Uses the same walk as getItem, so both agree on every position; positions past the end fall
	 * back to TYPE_MONTH.
	 */
	@Override
	public int getItemViewType(int position) {
		int ret_index = 0;
		int size = groups.size();
		for (int index = 0; index < size; ++index)
		{
			ArrayList<GetAccLogListResponse.BillInfo> items = groups.get(index).data;
			if (null != items)
			{
				if (position == ret_index)
					return TYPE_MONTH;
				int bill_sz = items.size();
				ret_index += (1 + bill_sz);
				if (position < ret_index)
				{
					int off = ret_index - position;
					if (off <= bill_sz)
					{
						return TYPE_BILL;
					}
				}
			}
		}
		return TYPE_MONTH;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MonthViewHolder monthHolder = null;
		BillViewHolder billHolder = null;
		final int type = getItemViewType(position);
		// A recycled convertView is expected to carry the holder of the same type, which the list
		// supplies because two view types are declared.
		if (null == convertView)
		{
			switch (type)
			{
			case TYPE_MONTH:
				monthHolder = new MonthViewHolder(this);
				convertView = inflater.inflate(R.layout.li_month, parent, false);
				monthHolder.monthView = (TextView) convertView.findViewById(R.id.li_month_text);
				convertView.setTag(monthHolder);
				break;
			case TYPE_BILL:
				billHolder = new BillViewHolder(this);
				convertView = inflater.inflate(R.layout.li_bill, parent, false);
				billHolder.orderIdView = (TextView) convertView.findViewById(R.id.li_bill_order_id);
				billHolder.typeView = (TextView) convertView.findViewById(R.id.li_bill_type_text);
				billHolder.timeView = (TextView) convertView.findViewById(R.id.li_bill_time_text);
				billHolder.signView = (TextView) convertView.findViewById(R.id.li_bill_sign_text);
				billHolder.amountView = (TextView) convertView.findViewById(R.id.li_bill_amount_text);
				convertView.setTag(billHolder);
				break;
			}
		}
		else
		{
			switch (type)
			{
			case TYPE_MONTH:
				monthHolder = (MonthViewHolder) convertView.getTag();
				break;
			case TYPE_BILL:
				billHolder = (BillViewHolder) convertView.getTag();
				break;
			}
		}
		
		switch (type)
		{
		case TYPE_MONTH:
			String month = (String) getItem(position);
			if (null != month)
			{
				monthHolder.monthView.setText(month);
			}
			break;
		case TYPE_BILL:
			GetAccLogListResponse.BillInfo bill = (GetAccLogListResponse.BillInfo) getItem(position);
			if (null != bill)
			{
				billHolder.orderIdView.setText(bill.orderId);
				billHolder.typeView.setText(bill.serviceTypeDesc);
				billHolder.timeView.setText(bill.createTime);
				billHolder.amountView.setText("￥" + bill.amount);
				// dealType 1 shows a plus and the income colour; every other value shows a minus
				// and the outcome colour.
				if (bill.dealType == 1)
				{
					billHolder.signView.setText("+");
					billHolder.amountView.setTextColor(context.getResources().getColor(R.color.item_income));
				}
				else
				{
					billHolder.signView.setText("-");
					billHolder.amountView.setTextColor(context.getResources().getColor(R.color.item_outcome));
				}
			}
			break;
		}
		return convertView;
	}

}
