/*
 * Shows the topic hall: a pull-to-refresh list of topics below a header of six type filters,
 * loaded 15 at a time from the hall topic list endpoint. onCreateView inflates the layout, wires
 * the header and list in initViews, then loads page 1. Pull gestures and type taps all go through
 * loadTopics, whose callback refreshes the hot badges and hands the topics to showTopics. The
 * fields pageIndex and topicType carry the current page and filter between these calls.
 */
package com.velmetia.oldmaster.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.detail.TopicDetailActivity;
import com.velmetia.oldmaster.adapter.TopicListAdapter;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase.Mode;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase.OnRefreshListener2;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshListView;
import com.velmetia.oldmaster.task.exception.KyException;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.GetHallTopicListResponse;
import com.velmetia.oldmaster.task.protocol.data.GetHallTopicListResponse.TopicTypeListInfo;
import com.velmetia.oldmaster.task.utils.TaskCallback;
import com.velmetia.oldmaster.task.utils.TaskUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class TopicFragment extends BaseFragment implements View.OnClickListener {
	
	PullToRefreshListView listView;
	TopicListAdapter adapter;
	/**
	 * Next page to request, starting at 1; reset by pull-down or a type tap, raised by pull-up and
	 * lowered again when that pull-up fails.
	 */
	int pageIndex = 1;
	/**
	 * Sent as the topicType parameter; -1 means all types, and choosing slot i sets it to i-1.
	 */
	private int topicType = -1;
	
	/**
	 * The three view arrays and both icon arrays share slot indexes 0 to 5 in header order; each
	 * slot shows its selectedIconIds drawable when chosen and its normalIconIds drawable
	 * otherwise.
	 */
	private ImageView[] typeIcons = new ImageView[6];
	private ImageView[] hotBadges = new ImageView[6];
	private TextView[] typeTexts = new TextView[6];
	private int[] normalIconIds = new int[]{
			R.drawable.defaultpic_dashenhall_all,
			R.drawable.defaultpic_dashenhall_private,
			R.drawable.defaultpic_dashenhall_medical,
			R.drawable.defaultpic_dashenhall_financial,
			R.drawable.defaultpic_dashenhall_relationship,
			R.drawable.defaultpic_dashenhall_household
	};
	private int[] selectedIconIds = new int[] {
			R.drawable.defaultpic_dashenhall_all_selected,
			R.drawable.defaultpic_dashenhall_private_selected,
			R.drawable.defaultpic_dashenhall_medical_selected,
			R.drawable.defaultpic_dashenhall_financial_selected,
			R.drawable.defaultpic_dashenhall_relationship_selected,
			R.drawable.defaultpic_dashenhall_household_selected
	};
	
	/**
	 * Time of the last accepted row tap, used to drop taps less than a second apart.
	 */
	long lastClickTime = 0;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_hall, container, false);
		// Starting the clock here also ignores row taps during the first second after the view is
		// built.
		lastClickTime = System.currentTimeMillis();
		initViews();
		loadTopics(true);
		return rootView;
	}
	
	private void initViews() {
		listView = (PullToRefreshListView) rootView.findViewById(R.id.topicList);
		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_topic_header, null, false);
		ImageView typeIcon0 = (ImageView) headerView.findViewById(R.id.typeIcon0);
		ImageView hotBadge0 = (ImageView) headerView.findViewById(R.id.hotBadge0);
		TextView typeText0 = (TextView) headerView.findViewById(R.id.typeText0);
		ImageView typeIcon1 = (ImageView) headerView.findViewById(R.id.typeIcon1);
		ImageView hotBadge1 = (ImageView) headerView.findViewById(R.id.hotBadge1);
		TextView typeText1 = (TextView) headerView.findViewById(R.id.typeText1);
		ImageView typeIcon2 = (ImageView) headerView.findViewById(R.id.typeIcon2);
		ImageView hotBadge2 = (ImageView) headerView.findViewById(R.id.hotBadge2);
		TextView typeText2 = (TextView) headerView.findViewById(R.id.typeText2);
		ImageView typeIcon3 = (ImageView) headerView.findViewById(R.id.typeIcon3);
		ImageView hotBadge3 = (ImageView) headerView.findViewById(R.id.hotBadge3);
		TextView typeText3 = (TextView) headerView.findViewById(R.id.typeText3);
		ImageView typeIcon4 = (ImageView) headerView.findViewById(R.id.typeIcon4);
		ImageView hotBadge4 = (ImageView) headerView.findViewById(R.id.hotBadge4);
		TextView typeText4 = (TextView) headerView.findViewById(R.id.typeText4);
		ImageView typeIcon5 = (ImageView) headerView.findViewById(R.id.typeIcon5);
		ImageView hotBadge5 = (ImageView) headerView.findViewById(R.id.hotBadge5);
		TextView typeText5 = (TextView) headerView.findViewById(R.id.typeText5);
		// Storing the views in arrays lets selectType and updateHotBadges loop over slots by
		// index.
		typeIcons[0] = typeIcon0;
		typeIcons[1] = typeIcon1;
		typeIcons[2] = typeIcon2;
		typeIcons[3] = typeIcon3;
		typeIcons[4] = typeIcon4;
		typeIcons[5] = typeIcon5;
		hotBadges[0] = hotBadge0;
		hotBadges[1] = hotBadge1;
		hotBadges[2] = hotBadge2;
		hotBadges[3] = hotBadge3;
		hotBadges[4] = hotBadge4;
		hotBadges[5] = hotBadge5;
		typeTexts[0] = typeText0;
		typeTexts[1] = typeText1;
		typeTexts[2] = typeText2;
		typeTexts[3] = typeText3;
		typeTexts[4] = typeText4;
		typeTexts[5] = typeText5;
		// All six cells share this fragment's onClick, which turns the cell id into a slot number.
		headerView.findViewById(R.id.typeLayout0).setOnClickListener(this);
		headerView.findViewById(R.id.typeLayout1).setOnClickListener(this);
		headerView.findViewById(R.id.typeLayout2).setOnClickListener(this);
		headerView.findViewById(R.id.typeLayout3).setOnClickListener(this);
		headerView.findViewById(R.id.typeLayout4).setOnClickListener(this);
		headerView.findViewById(R.id.typeLayout5).setOnClickListener(this);
		// The header is added before the adapter is set; some platform versions accept headers
		// only in that order.
		listView.getRefreshableView().addHeaderView(headerView);
		
		adapter = new TopicListAdapter(getActivity());
		listView.setAdapter(adapter);
		// Both pull directions start enabled; showTopics narrows this to pull-down once a short
		// page arrives.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pageIndex = 1;
				loadTopics(true);
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The page is raised first, so loadTopics requests the next page, with reload
				// false.
				pageIndex++;
				loadTopics(false);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(System.currentTimeMillis()-lastClickTime<1000){
					return;
				}
				lastClickTime = System.currentTimeMillis();
				// Row positions are offset by 2 from adapter items, so position 2 opens topic 0; a
				// null item stops here.
				GetHallTopicListResponse.TopicListInfo info = (GetHallTopicListResponse.TopicListInfo)adapter.getItem(position-2);
				if(info==null){
					return;
				}
				
				//加载话题详情
				Intent intent = new Intent();
				intent.setClass(getActivity(), TopicDetailActivity.class);
				// The topic id goes under the shared int extra key, with the expert user id and a
				// fixed origin string under "from".
				intent.putExtra("com.velmetia.oldmaster.int", info.topicId);
				intent.putExtra("expertUserId", info.expertUserId);
				intent.putExtra("from", "话题大厅");
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Joins the topicType of every entry with isHot == 1 into a comma list and passes it on; hot
	 * types 2 and 4 give "2,4". A null list gives an empty string, which hides every badge.
	 */
	void updateHotTypes(ArrayList<TopicTypeListInfo> types){
		String hotTypesString = "";
		if(types!=null){
			int size = types.size();
			for(int i=0;i<size;++i){
				TopicTypeListInfo info = types.get(i);
				if(info.isHot == 1){
					hotTypesString+=info.topicType+",";
				}
			}
			// With no hot types the string stays empty and nothing is trimmed.
			if(!TextUtils.isEmpty(hotTypesString)){
				//去除最后一个","
				hotTypesString = hotTypesString.substring(0, hotTypesString.length()-1);
			}
		}
		updateHotBadges(hotTypesString);
	}
	
	/**
	 * Slot i shows its badge when the comma list holds type i-1 itself, so slot 0 checks for
	 * "-1".
	 */
	private void updateHotBadges(String hotTypes){
		for(int i=0;i<typeTexts.length;++i){
			// With "2,4" slots 3 and 5 show badges; with "" the split yields one empty entry, so
			// all six hide.
			if(Arrays.asList(hotTypes.split(",")).contains((i-1)+"")){
				hotBadges[i].setVisibility(View.VISIBLE);
			}else{
				hotBadges[i].setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Builds the request from pageIndex, a fixed page size of 15 and topicType, then runs it on a
	 * tracked thread; reload reaches showTopics on success.
	 */
	void loadTopics(final boolean reload){
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("pageIndex", pageIndex+"");
		params.put("pageSize", 15+"");
		params.put("topicType", topicType+"");
		final HttpProtocolTask task = new HttpProtocolTask();
		task.setParams(params);
		task.setUrl(ApiEndpoints.hallTopicListUrl);
		task.setResponseClass(GetHallTopicListResponse.class);
		TaskUtil.TaskThread topicThread = TaskUtil.startTask(task, new TaskCallback() {
			@Override
			public void onComplete(int resultCode, KyException ex, Bundle args) {
				// The refresh animation stops and, at the end, the progress dialog closes,
				// whatever the outcome.
				listView.onRefreshComplete();
				if(resultCode == KyException.STATUS_OK){
					GetHallTopicListResponse response = (GetHallTopicListResponse) task.getResponse();
					// With a null response or null data, nothing in the list or badges changes.
					if(response!=null&&response.data!=null){
						updateHotTypes(response.data.topicTypeList);
						showTopics(reload,response.data.topicList);
					}
				}else{
					// a failed pull-up asks for the same page again next time
					if(!reload){
						pageIndex--;
					}
					handleResultError(resultCode, ex);
				}		
				dismissThreadDialog();
			}
		});
		trackThread(topicThread);
		startThread(topicThread);
	}
	
	/**
	 * A page of 15 or more keeps pull-up enabled; a shorter, empty or null page leaves only
	 * pull-down, so after 9 topics no next page is asked for.
	 */
	void showTopics(boolean reload,ArrayList<GetHallTopicListResponse.TopicListInfo> topicList){
		if(topicList!=null&&topicList.size()>=15){
			listView.setMode(Mode.BOTH);
		}else{
			listView.setMode(Mode.PULL_FROM_START);
		}
		// A null adapter skips the data update, but the mode change above still applies.
		if(adapter!=null){
			adapter.updateData(reload,topicList);
		}
	}
	
	/**
	 * Highlights slot selectType with its selected icon and white text, resets the other slots,
	 * then reloads page 1 with topicType selectType-1: slot 0 sends -1 and slot 3 sends 2. A value
	 * outside 0 to 5 highlights nothing but still reloads with that value minus one.
	 */
	public void selectType(int selectType){		
		for(int i=0;i<typeTexts.length;++i){
			if(selectType == i){
				typeIcons[i].setImageResource(selectedIconIds[i]);
				typeTexts[i].setTextColor(getResources().getColor(R.color.white_page));
			}else{
				typeIcons[i].setImageResource(normalIconIds[i]);
				typeTexts[i].setTextColor(getResources().getColor(R.color.color_666666));
			}
		}
		
		//全部为-1
		topicType = selectType-1;
		//重新加载数据
		pageIndex = 1;
		loadTopics(true);				
	}

	@Override
	public void onClick(View v) {
		// Maps each header cell id to its slot from 0 to 5; any other id does nothing.
		switch(v.getId()){
		case R.id.typeLayout0:
			selectType(0);
			break;
		case R.id.typeLayout1:
			selectType(1);
			break;
		case R.id.typeLayout2:
			selectType(2);
			break;
		case R.id.typeLayout3:
			selectType(3);
			break;
		case R.id.typeLayout4:
			selectType(4);
			break;
		case R.id.typeLayout5:
			selectType(5);
			break;
		}
	}

}
