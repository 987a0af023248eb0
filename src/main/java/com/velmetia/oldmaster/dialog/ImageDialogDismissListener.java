/*
 * Click handler for ImageDialog's close icon; it dismisses the dialog it was built with.
 */
package com.velmetia.oldmaster.dialog;

import android.view.View;

class ImageDialogDismissListener implements android.view.View.OnClickListener {
    ImageDialogDismissListener(ImageDialog imagedialog)
    {
        dialog = imagedialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }

    final ImageDialog dialog;
}
