/*
 * Feeds a list with the topic titles of an expert's detail and highlights one row. setTopics
 * copies the given topics into the adapter's own list, and setSelectedPosition records which index
 * to highlight. getView reuses row views through a TopicViewHolder kept in the view tag, and
 * styles each title as selected or unselected. Neither setter notifies the list, so changes appear
 * only after the caller refreshes it.
 */
package com.velmetia.oldmaster.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.protocol.data.ExpertDetailResponse.TopicItem;

import java.util.ArrayList;

/**
 * 专家详情的话题列表视图适配器
 *
 */
public class TopicListAdapter extends BaseAdapter {

	/**
	 * 上下文
	 */
	private Context                             context;
	
	/**
	 * 话题列表
	 */
	private ArrayList<TopicItem>                topics = new ArrayList<TopicItem>();
	
	/**
	 * 选中项索引
	 */
	private int selectedPosition = -1;

    /**
     * 视图构建器
     */
    private LayoutInflater inflater;
	
    /**
     * 构造方法
     * @param context 上下文
     */
    public TopicListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }
    
    /**
     * 设置选中项索引
     * @param position
     */
    public void setSelectedPosition(int position){
    	// The initial -1 matches no row, so nothing is highlighted until this is set. The position
    	// is not bounds-checked.
    	selectedPosition = position;
    }
    
    /**
     * 设置话题列表
     * @param values
     */
    public void setTopics(ArrayList<TopicItem> values){
    	// Clearing and copying keeps the adapter's list separate from the caller's list. A null
    	// argument leaves the list empty.
    	topics.clear();
    	
    	if(values != null){
    		topics.addAll(values);
    	}
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int i) {
        return topics.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        TopicViewHolder holder = null;
        if (convertView == null) {
            holder = new TopicViewHolder(this);
            // Inflates with a null parent, so the parent does not apply layout parameters to the
            // row's root element.
            convertView = inflater.inflate(R.layout.listview_item_topic,
                    null, false);

            holder.titleView = (TextView) convertView
                    .findViewById(R.id.listview_topic_title);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag, so the title view is not
            // looked up again.
            holder = (TopicViewHolder) convertView.getTag();
        }

        TopicItem topic = (TopicItem) getItem(i);
        if (topic != null) {
            holder.titleView.setText(topic.topicTitle);
            
            // Both branches set the text colour and the background, because a recycled row may
            // still show the other state. For example, with selectedPosition 2, row 2 gets white
            // text and the selected background, and every other row gets orange text and the
            // unselected background.
            if(selectedPosition == i){
                holder.titleView.setTextColor(context.getResources().getColor(R.color.common_text_white));
                holder.titleView.setBackgroundResource(R.drawable.listview_item_topic_title_selected_bg);
            }else{
                holder.titleView.setTextColor(context.getResources().getColor(R.color.tab_button_text_orange));
                holder.titleView.setBackgroundResource(R.drawable.listview_item_topic_title_unselected_bg);
            }
        }
        return convertView;
    }
	
}
