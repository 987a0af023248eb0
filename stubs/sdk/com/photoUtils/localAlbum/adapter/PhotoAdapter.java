// Stand-in for the local album library's com.photoUtils.localAlbum.adapter.PhotoAdapter: the photo
// grid of one album, where a chosen photo is dimmed and marked.
package com.photoUtils.localAlbum.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.photoUtils.localAlbum.bean.PhotoInfo;
import com.photoUtils.localAlbum.common.LocalImageLoader;

import java.util.List;

public class PhotoAdapter extends BaseAdapter {
	private final Context context;
	private final List<PhotoInfo> photos;
	private final GridView gridView;

	public PhotoAdapter(Context context, List<PhotoInfo> photos, GridView gridView) {
		this.context = context;
		this.photos = photos;
		this.gridView = gridView;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FrameLayout cell = (FrameLayout) convertView;
		if (cell == null) {
			cell = new FrameLayout(context);
			int size = gridView.getColumnWidth() > 0 ? gridView.getColumnWidth()
					: (int) (100 * context.getResources().getDisplayMetrics().density);
			cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setBackgroundColor(Color.LTGRAY);
			cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			TextView mark = new TextView(context);
			mark.setText("✓");
			mark.setTextColor(Color.WHITE);
			mark.setBackgroundColor(Color.rgb(0x2e, 0x8b, 0x57));
			mark.setGravity(Gravity.CENTER);
			cell.addView(mark, new FrameLayout.LayoutParams(size / 4, size / 4, Gravity.TOP | Gravity.END));
		}
		bind(cell, photos.get(position));
		return cell;
	}

	/** Redraws the cell at position if it is on screen, after its chosen flag changed. */
	public void updateItem(int position) {
		View cell = gridView.getChildAt(position - gridView.getFirstVisiblePosition());
		if (cell instanceof FrameLayout) {
			bind((FrameLayout) cell, photos.get(position));
		}
	}

	private void bind(FrameLayout cell, PhotoInfo photo) {
		ImageView image = (ImageView) cell.getChildAt(0);
		LocalImageLoader.display(photo.getPath_absolute(), image);
		image.setAlpha(photo.isChoose() ? 0.5f : 1f);
		cell.getChildAt(1).setVisibility(photo.isChoose() ? View.VISIBLE : View.GONE);
	}
}
