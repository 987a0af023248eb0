/*
 * Shows one image that is as wide as the screen and four thirds as tall.
 */
package com.velmetia.oldmaster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.utils.DisplayUtils;

public class TopicImmediateFragment extends BaseFragment {

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_topic_immediate, null, false);
		imageView=(ImageView)rootView.findViewById(R.id.imageView);
		ViewGroup.LayoutParams params=imageView.getLayoutParams();
		params.width= DisplayUtils.getScreenWidth(getActivity());
		// The height is computed in integer math: a 1080-pixel-wide screen gives 1080*4/3 = 1440
		// pixels.
		params.height=DisplayUtils.getScreenWidth(getActivity())*4/3;
		imageView.setLayoutParams(params);
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	/**
	 * Assigned in onCreateView, so it holds no view before the layout is built.
	 */
	private ImageView imageView;

}
