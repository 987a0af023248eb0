/*
 * Uses the shared topic layout with its title and subtitle set to the tec_data strings. Both
 * getters return the label text trimmed and work only once onCreateView has run.
 */
package com.velmetia.oldmaster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmetia.oldmaster.R;

public class TopicTecFragment extends BaseFragment {

	private View rootView;
	private TextView titleView,subtitleView;

	private void initViews(){
		titleView = (TextView) rootView.findViewById(R.id.tv_topic_manager);
		subtitleView = (TextView) rootView.findViewById(R.id.tv_topic_manager_subtitle);
		titleView.setText(R.string.tec_data);
		subtitleView.setText(R.string.tec_data_sub);
	}
	
	/**
	 * titleView stays null until the view is created, so an earlier call throws.
	 */
	public String getTitle() {
		return titleView.getText().toString().trim();
	};
	
	public String getSubtitle(){
		return subtitleView.getText().toString().trim();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_topic_tec, null, false);
		ViewGroup vg=(ViewGroup) rootView.getParent();
		if (null!=vg) {
			vg.removeView(rootView);
		}
		// The labels can be filled only after inflation, because initViews looks them up in
		// rootView.
		initViews();
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
