/*
 * Dialog that shows the map image layout and closes when its close icon is tapped.
 */
package com.velmetia.oldmaster.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.velmetia.oldmaster.R;

public class ImageDialog extends BaseDialog {

	private Context context;
	public ImageDialog(Context context) {
		super(context);
		this.context=context;
		initViews();
	}
	
	/*
	 * 初始化控件
	 * */
	private void initViews() {
		// Inflated in the constructor rather than in onCreate, so the content exists as soon as
		// the dialog is built.
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_choice_map, null, false);
        setContentView(view);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_dialog_map_message);
        
        view.findViewById(R.id.iv_close).setOnClickListener(new ImageDialogDismissListener(this));
	}
}
