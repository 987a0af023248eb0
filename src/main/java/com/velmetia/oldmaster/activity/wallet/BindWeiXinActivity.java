/*
 * Lets the user link or unlink a WeChat account for the wallet. The current nickname and real name
 * arrive as intent extras, and whether the nickname is empty decides if the button unbinds or
 * starts WeChat authorization through ShareSDK. ShareSDK's listener callbacks are turned into
 * Handler messages whose what value marks success as 0, error as 1 and cancel as 2.
 * WeixinAuthHandler receives them and WeixinBindCallback receives the bind request's result.
 * returnResult sends the final state back to the caller and closes the screen.
 */
package com.velmetia.oldmaster.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.BaseActivity;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;
import com.velmetia.oldmaster.task.utils.TaskUtil;
import com.velmetia.oldmaster.task.utils.TaskUtil.TaskThread;
import com.velmetia.oldmaster.utils.ToastUtil;

import java.util.HashMap;

public class BindWeiXinActivity extends BaseActivity implements  PlatformActionListener, View.OnClickListener
{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Both extras are optional; without a bundle the fields stay null and initViews treats the
		// account as unbound.
		final Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			wxNick = bundle.getString("wxNick");
			trueName = bundle.getString("trueName");
		}
		
		setTitleBarSimple(getString(R.string.weixin), R.layout.activity_bind_weixin, true, R.id.bind_weixin_titlebar);
		initViews();
	}

	/**
	 * The real name is read from the input box at send time, untrimmed, not taken from the
	 * trueName field loaded from the extras.
	 */
	void bindWeiXin(String openId, String nickName) {
		final HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("wxOpenId", openId);
		parameters.put("wxNick", nickName);
		parameters.put("trueName", trueNameInput.getText().toString());

		HttpProtocolTask request = new HttpProtocolTask();
		request.setUrl(ApiEndpoints.bindWxUrl);
		request.setParams(parameters);
		request.setResponseClass(BaseResponse.class);
		TaskThread task = TaskUtil.startTask(request, new WeixinBindCallback(this, nickName));
		runTask(task);
		addThread(task);
	}
	
	/**
	 * Hands the new state back to the caller with RESULT_OK and finishes, so this must be the last
	 * call on a successful bind or unbind.
	 */
	void returnResult(String wxNick, String trueName, boolean hasBindWx)
	{
		Intent intent = new Intent();
		intent.putExtra("wxNick", wxNick);
		intent.putExtra("trueName", trueName);
		intent.putExtra("hasBindWx", hasBindWx);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	private void initViews()
	{
		nickNameView = (TextView) findViewById(R.id.bind_nick);
		bindButton = (TextView) findViewById(R.id.bind_button);
		bindButton.setOnClickListener(this);
		trueNameInput = (EditText) findViewById(R.id.bind_username);
		
		// The bound state is inferred only from whether a nickname extra was passed; the button
		// label switches to the untie text in that case.
		if (!TextUtils.isEmpty(wxNick)) {
			hasBindWx = true;
			nickNameView.setText(wxNick);
			bindButton.setText(getString(R.string.untie));
		} else {
			hasBindWx = false;
			nickNameView.setText(getString(R.string.unbounded_wx));
		}
		
		if (!TextUtils.isEmpty(trueName)) {
			trueNameInput.setText(trueName);
		}
	}
	
	private void authorizeWeChat() 
	{
		// Authorization runs through ShareSDK with this activity as the listener, so the result
		// arrives in onComplete, onError or onCancel below.
		Platform weixinLogin = ShareSDK.getPlatform(this, Wechat.NAME);
		weixinLogin.SSOSetting(false);
		weixinLogin.setPlatformActionListener(this);
		weixinLogin.authorize();
	}
	
	private void unbindWeiXin() 
	{
		final HashMap<String, String> parameters = new HashMap<String, String>();
		// The unbind request sends an empty parameter map.
		HttpProtocolTask request = new HttpProtocolTask();
		request.setUrl(ApiEndpoints.unBindWxUrl);
		request.setParams(parameters);
		request.setResponseClass(BaseResponse.class);
		TaskThread task = TaskUtil.startTask(request, new WeixinUnbindCallback(this));
		runTask(task);
		addThread(task);
	}
	
	/**
	 * Handles the WeChat authorization results on the main thread.
	 */	
	private Handler handler = new WeixinAuthHandler(this);


	/*
	 * ShareSDK listener
	 */
	@Override
	public void onCancel(Platform plat, int action) {
		Message msg = handler.obtainMessage();
		// A what value of 2 marks a cancelled authorization for the handler.
		msg.what = 2;
		handler.sendMessage(msg);
		// Clears the platform's stored account so the next authorize call does not reuse it.
		plat.removeAccount();
	}

	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		if (plat != null) {
			PlatformDb db = plat.getDb();
			if (db != null) {
               //send message to main thread
               Message msg = handler.obtainMessage();
               // A what value of 0 marks success; the user id and nickname travel in the bundle
               // under the keys userId and nickName. Nothing is sent if the platform or its Db is
               // null.
               msg.what = 0;
               Bundle bundle = new Bundle();
               bundle.putString("userId", db.getUserId());
               bundle.putString("nickName", db.getUserName());
               msg.setData(bundle);
               handler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onError(Platform plat, int action, Throwable throwable) {
		Message msg = handler.obtainMessage();
		// A what value of 1 marks a failed authorization; the stored account is then cleared just
		// as on cancel.
		msg.what = 1;
		handler.sendMessage(msg);
		plat.removeAccount();
	}	

	/*
	 * Click event listener
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_button:
			// When already bound, a tap unbinds at once with no checks.
			if (hasBindWx) {
				unbindWeiXin();
				
			} else {
				// The name is trimmed for this check only, so a name of only spaces is rejected
				// here.
				final String trueName = trueNameInput.getText().toString().trim();
				if (trueName.length() <= 0) {
					ToastUtil.showToast(getString(R.string.bank_account_name_cannot_be_empty));
					return;
				} 	

				// Checks the nickname view's displayed text, which initViews always fills with
				// either the nickname or the unbound message.
				if (nickNameView.getText().toString().length() <= 0) {
					ToastUtil.showToast(getString(R.string.bind_weixin));
					return;
				} 
				
				authorizeWeChat();
			}
			break;
		}
	}

	String wxNick;
	String openId;
	TextView nickNameView;
	EditText trueNameInput;
	private String trueName;
	private boolean hasBindWx = false;
	private TextView bindButton;

}
