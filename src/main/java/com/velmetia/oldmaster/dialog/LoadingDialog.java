/*
 * A Dialog with the dialog style whose content is the loading layout, inflated in the constructor.
 * It adds no behavior of its own.
 */
package com.velmetia.oldmaster.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.velmetia.oldmaster.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);

        setContentView(LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null));
    }
}
