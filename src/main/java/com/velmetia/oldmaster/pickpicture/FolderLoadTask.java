/*
 * Loads the device's album list off the UI thread through the fragment's resolver, then on the UI
 * thread fills the fragment's folder list and adapter.
 */
package com.velmetia.oldmaster.pickpicture;

import android.os.AsyncTask;
import android.view.View;

import com.photoUtils.localAlbum.adapter.FolderAdapter;
import com.photoUtils.localAlbum.bean.AlbumInfo;
import com.photoUtils.localAlbum.common.LocalImageLoader;

import java.util.List;

/**
 * 读取本地相册列表，完成后显示在相册页面
 */
class FolderLoadTask extends AsyncTask<Void, Void, List<AlbumInfo>> {
    final PhotoFolderFragment fragment;

    FolderLoadTask(PhotoFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<AlbumInfo> doInBackground(Void... params) {
        return LocalImageLoader.queryAlbums(fragment.resolver);
    }

    @Override
    protected void onPostExecute(List<AlbumInfo> albums) {
        // Appends rather than replaces, so running the task twice lists every album twice; the
        // empty view shows only when this run found no albums.
        fragment.folders.addAll(albums);
        fragment.folderAdapter = new FolderAdapter(fragment.getActivity(), fragment.folders);
        fragment.folderList.setAdapter(fragment.folderAdapter);
        fragment.emptyView.setVisibility(albums.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
