/*
 * Adapter with a fixed count of zero. Its constructor ignores the context.
 */
package com.velmetia.oldmaster.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Body of the appointment detail list. All of its content lives in the list header, so the body
 * has no rows.
 */
public class DetailAdapter extends BaseAdapter {

	public DetailAdapter(Context context) {
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Not reached while getCount returns 0; it only hands back the recycled view.
		return convertView;
	}
}
