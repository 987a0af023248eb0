/*
 * Caches the five text views of one bill row, stored as the row's tag, so a recycled row is filled
 * without new lookups.
 */
package com.velmetia.oldmaster.accountlog;

import android.widget.TextView;

class BillViewHolder {
	
	final AccountLogAdapter adapter;
	public TextView orderIdView;
	public TextView typeView;
	public TextView timeView;
	public TextView signView;
	public TextView amountView;
	
	BillViewHolder(AccountLogAdapter adapter)
	{
		this.adapter = adapter;
	}
}
