/*
 * Finishes the picker. With a non-empty selection it first sets result code 1111 and passes the
 * selected photos as a serializable extra under RESULT_PHOTOS_LIST. With nothing selected, it
 * finishes without setting a result.
 */
package com.velmetia.oldmaster.pickpicture;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 选择完成按钮
 */
class ConfirmClickListener implements View.OnClickListener{
    final SelectPhotoActivity activity;
    ConfirmClickListener(SelectPhotoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selected.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("RESULT_PHOTOS_LIST", activity.selected);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            activity.setResult(1111, intent);
        }
        activity.finish();
    }
}
