/*
 * Shows a list of options with one of them marked by an icon and lets a click move the mark.
 * getView binds each label, shows the icon only at selectedPosition, and attaches an
 * OptionClickListener that holds the row's position and icon. The adapter and those listeners
 * share selectedPosition and selectedView: a click hides the icon in selectedView, shows its own
 * icon and updates both, so getSelectedPosition reports the latest choice.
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
 * 用户选择项目点击后的效果模式
 * 带点击事件
 * 
 */
public class ClickableOptionAdapter extends BaseAdapter {
	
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
	 * 记录已选择的项的位置
	 */
	int selectedPosition;
	
	/**
	 * 记录被选项的ImageView
	 * 
	 */
	ImageView selectedView;

	/**
	 * 为每一项选项创建布局view
	 * 
	 */
	private int layoutId;
	
	
	/**
	 * 构造函数
	 * context: 上下文 
	 * layoutId: 每一项的布局
	 * options: 下拉列表中的元素 
	 * selected: 已选择的项的位置
	 */
	public ClickableOptionAdapter(Context context, int layoutId, ArrayList<Option> options, int selected) {
		// options is stored as given, not copied, and must not be null, since getCount and getView
		// read it directly.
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
	 * 返回已选择的项的值
	 * @return
	 */
	public int getSelectedPosition() {
		return selectedPosition;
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
		ClickableViewHolder holder = null;
		
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, null);
			holder = new ClickableViewHolder(this, convertView);
			//holder.iconView是下列表的图标
			convertView.setTag(holder);
		} else {
			holder = (ClickableViewHolder) convertView.getTag();
		}
		//取出要显示的数据
		Option option = items.get(position);

		//并绑定数据和设置监听事件
		holder.titleView.setText(option.label);
		if(selectedPosition == position) {
			//显示选中图标
			holder.iconView.setVisibility(View.VISIBLE);
			// Recording the icon of the selected row lets the next click hide it directly.
			selectedView = holder.iconView;
		} else {
			holder.iconView.setVisibility(View.INVISIBLE);
		}
		
		// A fresh listener on each bind ties the click to the position this recycled view now
		// shows.
		convertView.setOnClickListener(new OptionClickListener(this, position, holder.iconView));
		
		return convertView;
	}

}
