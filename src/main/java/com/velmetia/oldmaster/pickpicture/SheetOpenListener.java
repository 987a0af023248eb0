/*
 * Click handler that opens the helper's source-choice sheet; refreshViews sets it on the single
 * image so that tapping it picks a replacement.
 */
package com.velmetia.oldmaster.pickpicture;

import android.view.View;

/**
 * 点击图片时显示选择图片来源的Sheet
 */

class SheetOpenListener implements View.OnClickListener {
    final ImagePickHelper owner;

    SheetOpenListener(ImagePickHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showSheet();
    }
}
