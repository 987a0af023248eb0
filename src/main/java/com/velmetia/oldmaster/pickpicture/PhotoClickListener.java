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
        // Unchoosing works only while nextPick is above 1. If it starts at 1, a maxPicks of 9
        // allows nine picks, and the tenth tap sees 10 and shows the toast.
        if (fragment.photos.get(position).isChoose()&&fragment.nextPick > 1) {
            fragment.photos.get(position).setChoose(false);
            --fragment.nextPick;
        } else {
            if (fragment.nextPick <= fragment.maxPicks) {
                fragment.photos.get(position).setChoose(true);
                fragment.callback.onPhotoSelected(fragment.photos.get(position));
                ++fragment.nextPick;
            } else {
                Toast.makeText(fragment.getActivity(),"最多选择"+fragment.maxPicks+"张图片！",Toast.LENGTH_SHORT).show();
            }
        }
        // The item is redrawn and the full list reported on every tap, even when the limit was
        // hit.
        fragment.adapter.updateItem(position);
        fragment.callback.onPhotosChanged(fragment.photos);
    }
}
