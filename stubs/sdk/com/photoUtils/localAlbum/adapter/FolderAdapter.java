// Stand-in for the local album library's com.photoUtils.localAlbum.adapter.FolderAdapter: the
// album list, one row per folder with its cover, name and photo count.
package com.photoUtils.localAlbum.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.photoUtils.localAlbum.bean.AlbumInfo;
import com.photoUtils.localAlbum.bean.PhotoInfo;
import com.photoUtils.localAlbum.common.LocalImageLoader;

import java.util.List;

public class FolderAdapter extends BaseAdapter {
	private final Context context;
	private final List<AlbumInfo> albums;

	public FolderAdapter(Context context, List<AlbumInfo> albums) {
		this.context = context;
		this.albums = albums;
	}

	@Override
	public int getCount() {
		return albums.size();
	}

	@Override
	public Object getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			int size = (int) (64 * context.getResources().getDisplayMetrics().density);
			row = new LinearLayout(context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			ImageView cover = new ImageView(context);
			cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
			row.addView(cover, new LinearLayout.LayoutParams(size, size));
			TextView name = new TextView(context);
			name.setPadding(size / 4, 0, 0, 0);
			row.addView(name);
		}
		AlbumInfo album = albums.get(position);
		List<PhotoInfo> photos = album.getList();
		if (!photos.isEmpty()) {
			LocalImageLoader.display(photos.get(0).getPath_absolute(), (ImageView) row.getChildAt(0));
		}
		((TextView) row.getChildAt(1)).setText(album.getName_album() + "（" + photos.size() + "）");
		return row;
	}
}
