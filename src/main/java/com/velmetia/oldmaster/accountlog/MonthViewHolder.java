/*
 * Caches the month header row's text view, stored as that row's tag.
 */
package com.velmetia.oldmaster.accountlog;

import android.widget.TextView;

class MonthViewHolder {
	
	final AccountLogAdapter adapter;
	public TextView monthView;
	
	MonthViewHolder(AccountLogAdapter adapter)
	{
		this.adapter = adapter;
	}
}
