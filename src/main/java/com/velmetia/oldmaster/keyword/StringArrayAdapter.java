/*
 * Shows an array of strings as a list with one text row each, reusing inflated rows through a
 * StringViewHolder kept in the view tag. setItems stores the array reference as given and does not
 * notify the list, so any refresh is up to the caller.
 */
package com.velmetia.oldmaster.keyword;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmetia.oldmaster.R;

/**
 * 简单的文本列表适配器
 *
 */
public class StringArrayAdapter extends BaseAdapter {
	private Context context;

    /**
     * 视图构建器
     */
    private LayoutInflater inflater;
    
    private String[] items;
    
    public StringArrayAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }
    
    public void setItems(String[] items) {
    	this.items = items;
    }
    
    @Override
    public int getCount() {
        // A null array, which is the state before setItems is called, counts as an empty list.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int i) {
    	// There is no null check here, because getCount returns 0 when items is null and the list
    	// then never asks for an item.
    	return items[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        StringViewHolder holder = null;
        if (convertView == null) {
            holder = new StringViewHolder(this);
            convertView = inflater.inflate(R.layout.listview_item_string_layout,
                    null, false);

            holder.textView = (TextView) convertView.findViewById(R.id.textview);
            
            convertView.setTag(holder);
        } else {
            holder = (StringViewHolder) convertView.getTag();
        }

        String item = (String)getItem(i);
        if (item != null) {
        	holder.textView.setText(item);
        }

        return convertView;
    }
	
}
