/*
 * Shows the invite-sharing screen. Its share button goes through ShareClickListener, which shares
 * at once when the session has a display name. Otherwise it opens a name dialog, whose
 * ShareDialogCallback shares with the typed name.
 */
package com.velmetia.oldmaster.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.dialog.InputDialog;

public class ShareActivity extends BaseActivity {

	String shareUrl = "http://share.example/html/invite.html";

	String shareImageUrl = "http://images.example/1456126212041.png";

	InputDialog shareDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleBarSimple("", R.layout.activity_share,
				true, R.id.share_title_bar);
		
		TextView shareButton = (TextView) findViewById(R.id.activity_share_button_share);
		shareButton.setOnClickListener(new ShareClickListener(this));
	}

	final void showNameDialog() {
		// The dialog and its callback are created on first use and reused on later clicks.
		if (shareDialog == null) {
			shareDialog = new InputDialog(this);
			shareDialog.setListener(new ShareDialogCallback(this));
		}
		shareDialog.show();
	}
}
