/*
 * Turns a tap on an album row into a callback that passes the activity the photo list of the
 * folder at the tapped position.
 */
package com.velmetia.oldmaster.pickpicture;

import android.view.View;
import android.widget.AdapterView;

/**
 * 相册回调
 */
class AlbumClickListener implements AdapterView.OnItemClickListener {
    final PhotoFolderFragment fragment;
    AlbumClickListener(PhotoFolderFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.activityCallback.onAlbumSelected(fragment.folders.get(position).getList());
    }
}
