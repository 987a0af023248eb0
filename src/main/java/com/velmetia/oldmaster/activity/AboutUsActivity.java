/*
 * Shows the about screen: a dialable phone number, the version name, and entries for the
 * introduction page, an update check and the common questions page. The update check sends an
 * empty parameter map to the new-version endpoint on a background task handed to
 * AboutUsVersionCallback with this activity. checkUpdate, both update dialogs and downloadUpdate
 * read newVersion, which must hold the server's answer before any of them runs.
 */
package com.velmetia.oldmaster.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.dialog.TwoButtonDialog;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.NewVersionResponse;
import com.velmetia.oldmaster.task.utils.TaskUtil;
import com.velmetia.oldmaster.utils.AppVersion;
import com.velmetia.oldmaster.utils.Logger;
import com.velmetia.oldmaster.utils.ToastUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {  
	
	private String TAG = AboutUsActivity.class.getSimpleName();
	private TextView phoneView, versionView;

	/**
	 * Null until assigned from outside this class; it is package-private, so code in this package
	 * can set it.
	 */
	NewVersionResponse.NewVersion newVersion;
	
	// opens the dialer with the number filled in
	private void dialPhone(String mobile){
		// ACTION_DIAL only opens the dialer, so no call is placed and no call permission is
		// needed.
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
	}
	
	private void initViews() {
		
		phoneView = (TextView) this.findViewById(R.id.about_us_0_text);
		versionView = (TextView) this.findViewById(R.id.about_us_back_text);
		
		// The version name gets a V prefix, so version name 2.1 shows as V2.1.
		versionView.setText("V" + AppVersion.getVersionName());
		
		phoneView.setOnClickListener(this);
		
		this.findViewById(R.id.about_us_1).setOnClickListener(this);
		this.findViewById(R.id.about_us_2).setOnClickListener(this);
		this.findViewById(R.id.about_us_3).setOnClickListener(this);
	}

	private void requestVersion() {

		HashMap<String, String> params = new HashMap<String, String>();

		HttpProtocolTask ptask = new HttpProtocolTask();
		ptask.setUrl(ApiEndpoints.newVersionUrl);
		ptask.setParams(params);
		ptask.setResponseClass(NewVersionResponse.class);

		TaskUtil.TaskThread task = TaskUtil.startTask(ptask,
				new AboutUsVersionCallback(this, ptask));
		runTask(task);
		addThread(task);
	}
	
	/**
	 * Example: current code 12 and server code 12 shows the up-to-date toast; current 11 with
	 * strongUp 1 shows the forced dialog; strongUp values other than 0 and 1 show nothing.
	 */
	final void checkUpdate()
	{
		int current = AppVersion.getVersionCode();
		if (current >= newVersion.versionCode)
		{
			ToastUtil.showToast(R.string.lsf_toast_up_to_date);
		}
		else
		{
			if (newVersion.strongUp == 0)
				showUpdateDialog();
			else if (newVersion.strongUp == 1)
				showForceUpdateDialog();
		}
	}
	

	private void showForceUpdateDialog() {

		TwoButtonDialog dialog = new TwoButtonDialog(this);
		// Not cancelable, so a back press cannot dismiss it; the user must choose update or exit,
		// which AboutUsDialogCallback handles.
		dialog.setCancelable(false);
		dialog.setTitleText(getString(R.string.update_tips));
		dialog.setMessageText(getString(R.string.force_update_message));
		dialog.setFirstText(getString(R.string.lsf_dlg_up));
		dialog.setSecondText(getString(R.string.dlg_exit));
		dialog.setListener(new AboutUsDialogCallback(this));
		dialog.show();
	}
	
	private void showUpdateDialog()
	{
		TwoButtonDialog dialog = new TwoButtonDialog(this);
		dialog.setTitleText(getString(R.string.update_tips));
		// The optional dialog shows the server's updateContent as its message, unlike the forced
		// dialog's fixed text.
		dialog.setMessageText(newVersion.updateContent);
		dialog.setFirstText(getString(R.string.lsf_dlg_up));
		dialog.setSecondText(getString(R.string.dlg_cancel));
		dialog.setListener(new AboutUsUpdateCallback(this));
		dialog.show();
	}
	
	final void downloadUpdate()
	{
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// startActivity throws ActivityNotFoundException if no app handles this URL; otherwise
		// finish closes this screen.
		intent.setData(Uri.parse(newVersion.downloadUrl));
		startActivity(intent);
		finish();
	}
	
	private void openCommonPage()
	{
		Intent intent = new Intent();
		intent.setClass(this, CommonActivity.class);
		startActivity(intent);
	}

	private void openIntroducePage()
	{
		Intent intent = new Intent();
		intent.setClass(this, LSFIntroduceActivity.class);
		startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_us_0_text:
			//拨打电话
			dialPhone(phoneView.getText().toString());
			break;
		case R.id.about_us_1:
			//蓝心粉简介
			openIntroducePage();
			break;
		case R.id.about_us_2:
			//检查更新
			requestVersion();
			break;
		case R.id.about_us_3:
			//常见问题
			openCommonPage();
			break;			
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleBarSimple(getString(R.string.about_us), R.layout.view_simple_title_bar_blue, true, R.id.about_us_back_img_blue);
		initViews();
	}

}
