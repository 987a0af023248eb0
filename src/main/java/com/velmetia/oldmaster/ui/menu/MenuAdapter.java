/*
 * Supplies five fixed menu rows, each with a title from the menu_items string array and an icon
 * from a fixed drawable list. The subtitle's text comes from the layout, and getView only toggles
 * its visibility.
 */
package com.velmetia.oldmaster.ui.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmetia.oldmaster.R;

public class MenuAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * The constructor replaces this placeholder with the resource array. That array must have at
	 * least five entries, or getView throws ArrayIndexOutOfBoundsException for the later
	 * positions.
	 */
	private String[] titles = new String[5];
	private int[] iconIds = { R.drawable.menu1, R.drawable.menu2,
			R.drawable.menu3, R.drawable.menu4, R.drawable.menu5 };

	public MenuAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		titles = context.getResources().getStringArray(R.array.menu_items);
	}

	@Override
	public int getCount() {
		// The row count comes from the icon list, which has five entries, not from titles.
		return iconIds.length;
	}

	@Override
	public Object getItem(int position) {
		// No data object backs a row, so callers always get null.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuViewHolder holder = null;
		if (null == convertView) {
			holder = new MenuViewHolder(this);
			convertView = inflater.inflate(R.layout.adapter_menu_item, null,
					false);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.menuTitle);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.menuSubtitle);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.menuIcon);
			convertView.setTag(holder);
		} else {
			holder = (MenuViewHolder) convertView.getTag();
		}

		holder.titleView.setText(titles[position]);
		// Only row 0 hides its subtitle. The else branch restores it, because a recycled view may
		// come from row 0.
		if (position == 0) {
			holder.subtitleView.setVisibility(View.GONE);
		} else {
			holder.subtitleView.setVisibility(View.VISIBLE);
		}
		holder.iconView.setImageResource(iconIds[position]);

		return convertView;
	}

}
