/*
 * Lists favourites in a pull-to-refresh list inside the shared title frame, with slide-to-finish
 * on the whole content area.
 */
package com.velmetia.oldmaster.activity;

import android.os.Bundle;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.adapter.FavExpertListAdapter;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshListView;

/**
 *  收藏列表
 *
 */
public class FavListActivity extends BaseActivity {
	
	private PullToRefreshListView listView;	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	this.setContentWithTitle(R.string.title_fav_list, R.layout.activity_fav_list, true, R.id.base_content_layout);
    			
    	listView = (PullToRefreshListView) this.findViewById(R.id.fav_expert_list_view);
    	FavExpertListAdapter adapter = new FavExpertListAdapter(this);
    	// The adapter takes over the list view here.
    	adapter.initListView(listView);
    }

	@Override
	protected void onResume() {		
		super.onResume();	
	}    
}
