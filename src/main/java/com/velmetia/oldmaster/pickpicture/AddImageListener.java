/*
 * Click listener for the add tile: it asks the shared ImagePickHelper to show its source-choice
 * sheet.
 */
package com.velmetia.oldmaster.pickpicture;

import android.view.View;

/**
 * imageadd事件监听器，从activity或系统相机添加图片
 */

class AddImageListener implements View.OnClickListener {
    final ImagePickHelper owner;

    AddImageListener(ImagePickHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showSheet();
    }
  }
