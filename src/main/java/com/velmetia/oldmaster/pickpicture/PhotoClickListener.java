package com.velmetia.oldmaster.pickpicture;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * 图片选择回调
 */
class PhotoClickListener implements AdapterView.OnItemClickListener{
    final PhotoFragment fragment;
    PhotoClickListener(PhotoFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unchoosing works only while pageIndex is above 1. If it starts at 1, a pageSize of 9
        // allows nine picks, and the tenth tap sees 10 and shows the toast.
        if (fragment.photos.get(position).isChoose()&&fragment.pageIndex > 1) {
            fragment.photos.get(position).setChoose(false);
            --fragment.pageIndex;
        } else {
            if (fragment.pageIndex <= fragment.pageSize) {
                fragment.photos.get(position).setChoose(true);
                fragment.callback.onPhotoSelected(fragment.photos.get(position));
                ++fragment.pageIndex;
            } else {
                Toast.makeText(fragment.getActivity(),"最多选择"+fragment.pageSize+"张图片！",Toast.LENGTH_SHORT).show();
            }
        }
        // The item is redrawn and the full list reported on every tap, even when the limit was
        // hit.
        fragment.adapter.updateItem(position);
        fragment.callback.onPhotosChanged(fragment.photos);
    }
}
