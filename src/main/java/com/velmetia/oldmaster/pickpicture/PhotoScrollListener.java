/*
 * Pauses the local image loader while the photo grid is being dragged or flung, and resumes it
 * once scrolling goes idle, so image loading waits until the list stops moving.
 */
package com.velmetia.oldmaster.pickpicture;

import android.widget.AbsListView;

import com.photoUtils.localAlbum.common.LocalImageLoader;

class PhotoScrollListener implements AbsListView.OnScrollListener{
    final PhotoFragment fragment;

    PhotoScrollListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {//停止滑动
            LocalImageLoader.resume();
        }else{//手指滑动，滑翔
            LocalImageLoader.pause();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
