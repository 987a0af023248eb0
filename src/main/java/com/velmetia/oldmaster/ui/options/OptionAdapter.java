/*
 * Shows a list of options with the one at selectedPosition marked by an icon, and it has no click
 * handling of its own, so the constructor's position fixes the mark. Each row is inflated once
 * from layoutId, cached in an OptionViewHolder and rebound on reuse.
 */
package com.velmetia.oldmaster.ui.options;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 用户自由选择的模式
 * 带选择按钮 
 * 不带点击事件
 */
public class OptionAdapter extends BaseAdapter {
	
	/** 
	 * 上下文
	 * */
	private Context context;
	
	/** 
	 * 用来创建list的布局控件 
	 * 
	 */
	private LayoutInflater inflater;
	
	/** 
	 * 存储所有选项的列表
	 *  
	 * */
	private ArrayList<Option> items = new ArrayList<Option>();
	
	/**
	 * 记录已选择的项的位置，如果没有选择任何项则默认为-1
	 */
	private int selectedPosition = -1;
	
	/**
	 * 记录被选项的ImageView
	 * 
	 */
	private ImageView selectedView;
	
	/**
	 * 为每一项选项创建布局view
	 * 
	 */
	private int layoutId;
	
	/**
	 * Passing -1, or any value outside 0 to size minus one, marks no row. options is kept as given
	 * and must be non-null.
	 */
	public OptionAdapter(Context context, int layoutId, ArrayList<Option> options, int selected) {
		this.context = context;
		//为每一项创建布局view
		this.layoutId = layoutId;
		//下拉列表中的元素(选项)集合
		this.items = options;
		//LayoutInflater 是用来找 res/layout下的xml 布局文件，并且实例化
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//已选择的条目值
		this.selectedPosition = selected;

	}

	/**
	 * 
	 *  获取到该数据的个数
	 */
	@Override
	public int getCount() {
		return items.size();

	}

	/**
	 * 获取对应位置的数据实体
	 */
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * 获取position
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 得到一个下拉视图，该视图显示当前选定位置中的数据
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//放置每一项的控件
		OptionViewHolder holder = null;
		
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, null);
			holder = new OptionViewHolder(this, convertView);
			//holder.iconView是下列表的图标
			convertView.setTag(holder);
		} else {
			holder = (OptionViewHolder) convertView.getTag();
		}
		//取出要显示的数据
		Option option = items.get(position);

		//绑定数据
		holder.titleView.setText(option.label);
		//selectedPosition初始值为-1
		if(selectedPosition == position) {
			//显示选中图标
			holder.iconView.setVisibility(View.VISIBLE);
			selectedView = holder.iconView;
		} else {
			// INVISIBLE keeps the icon's space, so marked and unmarked rows line up. It also
			// clears a mark left on a recycled view.
			holder.iconView.setVisibility(View.INVISIBLE);
		}
	
		return convertView;
	}

}
