/*
 * Album list screen of the multi-select page. When the activity is created, it binds the list and
 * empty views, clears the folder list and starts FolderLoadTask with this fragment. Taps on albums
 * go to AlbumClickListener, which also gets this fragment. onAttach takes the host activity as the
 * AlbumSelectListener.
 */
package com.velmetia.oldmaster.pickpicture;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velmetia.oldmaster.R;
import com.photoUtils.localAlbum.adapter.FolderAdapter;
import com.photoUtils.localAlbum.bean.AlbumInfo;

import java.util.ArrayList;
import java.util.List;

public class PhotoFolderFragment extends Fragment {
	//from system
    ContentResolver resolver;
    //data
	List<AlbumInfo> folders = new ArrayList<>();
	//UI
    FolderAdapter folderAdapter;
    ListView folderList;
    LinearLayout emptyView;
	AlbumSelectListener activityCallback;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.photo_list_fragment, container,
				false);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		if (activityCallback == null) {
			// Throws ClassCastException if the host does not implement AlbumSelectListener.
			activityCallback = (AlbumSelectListener) activity;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//param binding
		folderList = (ListView) getView().findViewById(R.id.attachImages);

		emptyView =  (LinearLayout) getView().findViewById(R.id.list_empty);
		// The resolver and views are bound before FolderLoadTask is started with this fragment.
		resolver = getActivity().getContentResolver();

		// Cleared so that a re-created view does not keep albums from an earlier load.
		folders.clear();
		new FolderLoadTask(this).execute();
		
		folderList.setOnItemClickListener(new AlbumClickListener(this));
	}
	
	
}
