/*
 * Backs the expert list of search results. refreshItems either replaces or appends a page of
 * results and notifies the list. getView binds each SearchExpertInfo to a recycled row through a
 * SearchExpertViewHolder and attaches an ExpertClickListener. The context and lastClickTime fields
 * are package-visible so those listeners can start the detail screen and share one click guard.
 */
package com.velmetia.oldmaster.search;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.protocol.data.SearchExpertResponse.SearchExpertInfo;
import com.velmetia.oldmaster.utils.ImageLoaderManager;
import com.velmetia.oldmaster.view.CircleImageView;

import java.util.ArrayList;

/**
 * 搜索结果——专家列表视图适配器
 * 
 */
public class SearchExpertAdapter extends BaseAdapter{
	public  ArrayList<SearchExpertInfo> items = new ArrayList<SearchExpertInfo>();
	Context                             context;
    /**
     * Time in milliseconds of the last accepted row click, read and written by
     * ExpertClickListener. Its starting value of 0 lets the first click through.
     */
    long lastClickTime = 0;

    /**
     * 视图构建器
     */
    private LayoutInflater inflater;
    
    public SearchExpertAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }
    
    /**
     * With isRefresh false, results are appended for paging: 10 items plus a page of 5 gives 15.
     * refreshItems(true, null) leaves an empty list. Either way the list is redrawn.
     */
    public void refreshItems(boolean isRefresh, ArrayList<SearchExpertInfo> datas){
        if(isRefresh){
        	this.items.clear();
        }
        
        if(datas != null){
        	this.items.addAll(datas);
        }
        
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
    	return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        SearchExpertViewHolder holder = null;
        if (convertView == null) {
            holder = new SearchExpertViewHolder(this);
            // Inflates against the list as parent without attaching to it, so the root element's
            // layout parameters are kept.
            convertView = inflater.inflate(R.layout.listview_item_search_expert,
                    viewGroup, false);

            holder.avatar = (CircleImageView) convertView
                    .findViewById(R.id.expert_avatar);
            holder.wantSeeView = (TextView) convertView
                    .findViewById(R.id.want_see_count);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.expert_name);
            holder.unitView = (TextView) convertView
                    .findViewById(R.id.expert_unit);
            holder.searchWordView = (TextView) convertView
                    .findViewById(R.id.search_word_text);
            convertView.setTag(holder);
        } else {
            holder = (SearchExpertViewHolder) convertView.getTag();
        }

        SearchExpertInfo searchExpert = (SearchExpertInfo) getItem(i);
        if (searchExpert != null) {

            //头像
            if(!TextUtils.isEmpty(searchExpert.facePhoto)){
                ImageLoaderManager.getInstance().displayFallback(
                        searchExpert.facePhoto,
                        holder.avatar);
            }else{
                // Resource id 0 clears the image, so a recycled row does not keep the previous
                // expert's photo.
                holder.avatar.setImageResource(0);
            }
            
            //关注该专家的人数
            if(searchExpert.wantSeeNumber != 0){
                holder.wantSeeView.setText(String
                        .valueOf(searchExpert.wantSeeNumber)
                        + "人");
            }else{
                holder.wantSeeView.setText("0人");
            }
            
            //姓名
            if(!TextUtils.isEmpty(searchExpert.showName)){
                holder.nameView.setText(searchExpert.showName);
            }else if(!TextUtils.isEmpty(searchExpert.expertUserId)){
                holder.nameView.setText(searchExpert.expertUserId);
            }else{
                holder.nameView.setText("");
            }

            //单位
            if(!TextUtils.isEmpty(searchExpert.unit)){
                holder.unitView.setText(searchExpert.unit);
            }else{
                holder.unitView.setText("");
            }
            
            //搜索关键词
            if(!TextUtils.isEmpty(searchExpert.searchWord)){
                // The keyword is parsed as HTML, so any markup in it renders as styling instead of
                // appearing as text.
                holder.searchWordView.setText(Html.fromHtml(searchExpert.searchWord));
            }else{
                holder.searchWordView.setText("");
            }
            
            // A new listener is set on every bind, replacing the one for the row's previous item,
            // so a click opens the expert now shown.
            convertView.setOnClickListener(new ExpertClickListener(this, searchExpert));
        }

        return convertView;
    }

}
