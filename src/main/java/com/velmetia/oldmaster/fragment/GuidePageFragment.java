/*
 * Supplies one guide page: a full-screen ImageView, stretched with FIT_XY to fill the page
 * whatever the picture's aspect ratio.
 */
package com.velmetia.oldmaster.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 引导页的一页：整屏显示一张图片
 */
public class GuidePageFragment extends Fragment {

	/**
	 * Must be set before the view is created, because it is read only in onCreateView.
	 */
	public int imageRes;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ImageView image = new ImageView(getActivity());
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setImageResource(imageRes);
		return image;
	}
}
