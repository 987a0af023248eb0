/*
 * Click handler for a thumbnail's remove button: it reads the list index from the view tag, drops
 * that image and redraws the grid.
 */
package com.velmetia.oldmaster.pickpicture;

import android.view.View;

/**
 * 图片移除事件监听器，将其从列表中移除并刷新显示
 */

class RemoveImageListener implements View.OnClickListener {
    final ImagePickHelper owner;

    RemoveImageListener(ImagePickHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

			int curIndex = (Integer) v.getTag();
      owner.removeImage(curIndex);
      owner.refreshViews();

    }
  }
