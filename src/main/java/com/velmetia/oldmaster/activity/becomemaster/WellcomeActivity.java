/*
 * Shows the entry page for becoming a master, which needs a MasterInfo extra to open. Confirm
 * passes that info and two event strings to BecomeMasterActivity and closes this page. The close
 * control or a finished slide gesture closes it without going on.
 */
package com.velmetia.oldmaster.activity.becomemaster;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.BaseActivity;
import com.velmetia.oldmaster.task.protocol.data.ExpertInfoResponse;
import com.velmetia.oldmaster.view.SildingFinishLayout;

/**
 * 成为大师的第一个页面
 */
public class WellcomeActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout closeLayout;
	private Button confirmButton;
	private SildingFinishLayout slideLayout;
	/**
	 * Carried unchanged from the incoming intent to BecomeMasterActivity under the same extra key.
	 */
	private ExpertInfoResponse.MasterInfo masterInfo;

	private void initSlideLayout() {
		this.slideLayout = (SildingFinishLayout) findViewById(R.id.slide_layout);
		this.slideLayout.setOnSildingFinishListener(new WellcomeSlideListener(this));
		this.slideLayout.setTouchView(findViewById(R.id.content_frame));// 设置可滑动的View
	}

	private void startBecomeMaster() {
		Intent intent = new Intent();
		intent.setClass(this, BecomeMasterActivity.class);
		intent.putExtra("com.velmetia.oldmaster.object", this.masterInfo);
		intent.putExtra("eventLabel", getString(R.string.become_master_recommend));
		intent.putExtra("eventPage", getString(R.string.become_master_start_master));

		startActivity(intent);
		// Finishing here means going back from BecomeMasterActivity skips this page.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_close:
			finish();
			break;
		case R.id.btn_confirm:
			startBecomeMaster();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		masterInfo = (ExpertInfoResponse.MasterInfo) getIntent().getSerializableExtra("com.velmetia.oldmaster.object");
		// Without master info the page finishes before any layout or listener is set up.
		if (masterInfo == null) {
			finish();
		} else {
			setContentView(R.layout.activity_wellcome);
			// The close control is a LinearLayout, not a button, yet shares this onClick.
			this.closeLayout = (LinearLayout) findViewById(R.id.btn_close);
			this.closeLayout.setOnClickListener(this);
			
			this.confirmButton = (Button) findViewById(R.id.btn_confirm);
			this.confirmButton.setOnClickListener(this);
			
			initSlideLayout();
		}
	}

}
