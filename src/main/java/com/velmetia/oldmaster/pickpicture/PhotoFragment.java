/*
 * Photo grid for one album inside the multi-select page. It copies its photos from the list
 * argument into a new list and shows them through PhotoAdapter. Taps go to PhotoClickListener and
 * scrolling to PhotoScrollListener, and both get this fragment and so its maxPicks, nextPick,
 * photos and callback. The host activity must implement PhotoSelectListener.
 */
package com.velmetia.oldmaster.pickpicture;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.velmetia.oldmaster.R;
import com.photoUtils.localAlbum.adapter.PhotoAdapter;
import com.photoUtils.localAlbum.bean.PhotoInfo;
import com.photoUtils.localAlbum.bean.PhotoSerializable;

import java.util.ArrayList;
import java.util.List;

public class PhotoFragment extends Fragment {
	//param from system
	private GridView gridView;
	private int pickOffset;
	int nextPick = 1;
	/**
	 * The upper limit on picks in this grid, replaced by newInstance when its argument is zero or
	 * more.
	 */
	int maxPicks = 30;
	//data
	List<PhotoInfo> photos;
	PhotoSelectListener callback;
	//UI
	PhotoAdapter adapter;

	/**
	 * maxPicks keeps its default of 30 only when the argument is negative. For example, 10 max
	 * with 10 already picked gives 0, so no photo can be picked.
	 */
	public static PhotoFragment newInstance(int maxPicks){
		PhotoFragment fragment = new PhotoFragment();
		if (maxPicks >= 0){
			fragment.maxPicks = maxPicks;
		}
		return fragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.photo_select_fragment, container,
				false);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		if (callback == null) {
			// Throws ClassCastException if the host does not implement PhotoSelectListener.
			callback = (PhotoSelectListener) activity;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		gridView =(GridView) getView().findViewById(R.id.photo_select_grid_view);
		// The arguments must carry a PhotoSerializable under list, as onAlbumSelected in
		// SelectPhotoActivity sets them.
		PhotoSerializable photoSerializable = (PhotoSerializable) getArguments().getSerializable("list");
		
		// A new list, so the grid does not share its list object with the argument.
		photos = new ArrayList<>();
		photos.addAll(photoSerializable.getList());
		this.nextPick += pickOffset;
		adapter = new PhotoAdapter(getActivity(),
				photos, gridView);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new PhotoClickListener(this));
		gridView.setOnScrollListener(new PhotoScrollListener(this));
	}
}
