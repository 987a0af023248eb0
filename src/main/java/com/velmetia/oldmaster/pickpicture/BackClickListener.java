/*
 * Handles the back button according to the activity's push depth: at depth 0 the activity closes,
 * and at depth 1 the picker returns to the folder list.
 */
package com.velmetia.oldmaster.pickpicture;

import android.view.View;

import com.velmetia.oldmaster.R;

/**
 * 返回键
 */
class BackClickListener implements View.OnClickListener{
    final SelectPhotoActivity activity;
    BackClickListener(SelectPhotoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // Depths above 1 match neither branch, so the tap does nothing.
        if (activity.pushDepth == 0) {
            activity.finish();
        } else if (activity.pushDepth == 1) {
            // Going back to the folders drops the current selection, resets the count label and
            // pops the back stack down to its first entry.
            activity.pushDepth -= 1;
            activity.selected.clear();
            activity.countText.setText(R.string.completeTxt);
            activity.fragmentManager.beginTransaction().show(activity.folderFragment).commit();
            activity.fragmentManager.popBackStack(0, 0);
        }
    }
}
