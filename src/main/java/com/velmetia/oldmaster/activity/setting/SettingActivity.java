/*
 * Account settings screen. It shows the bound mobile and WeChat state and routes taps to mobile
 * change or bind, WeChat bind or unbind, logout, password reset, feedback and cache clearing.
 * refreshUserInfo sets serviceType to 5 when the session has a mobile and 4 when it does not, on
 * create and on every resume. WeChat authorization goes through ShareSDK with this class as
 * listener, and each result is forwarded as a message to handler. Cache size and clearing cover
 * the internal files dir, the cache dir and the external oldMaster folder.
 */
package com.velmetia.oldmaster.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.BaseActivity;
import com.velmetia.oldmaster.activity.login.ForgetPswActivity;
import com.velmetia.oldmaster.activity.login.LoginActivity;
import com.velmetia.oldmaster.dialog.ThreeChoiceDialog;
import com.velmetia.oldmaster.dialog.TwoButtonDialog;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;
import com.velmetia.oldmaster.task.utils.TaskUtil;
import com.velmetia.oldmaster.task.utils.TaskUtil.TaskThread;
import com.velmetia.oldmaster.utils.ToastUtil;
import com.velmetia.oldmaster.utils.UserSession;
import com.velmetia.oldmaster.utils.ValidationUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 设置中心
 * 
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {
	
	private ImageView phoneButton;
	private TextView mobileText;
	private TextView logoutView;
	String tag = SettingActivity.class.getSimpleName();
	/**
	 * 4 when the session has no mobile and 5 when it has one; passed on to ModifyMobileActivity.
	 */
	private int serviceType;
    private TextView passwordView;

	/**
	 * @param dir 清除路径
	 * @param expireTime 早于此时间的文件清除
	 * @return 清除成功数量
	 */
	private int clearOldFiles(File dir, long expireTime) {
		// Walks the tree depth first, deleting entries whose lastModified is before expireTime and
		// counting each successful delete. A directory is removed only if its own time qualifies
		// and File.delete succeeds, which needs it to be empty. Any exception, including iterating
		// a null listFiles, ends the walk of that directory and returns the count so far.
		int deletedFiles = 0;
		if (dir == null || !dir.isDirectory()) {
			return deletedFiles;
		}
		try {
			for (File child:dir.listFiles()) {
				if (child.isDirectory()) {
					deletedFiles += clearOldFiles(child, expireTime);
				}
				
				if (child.lastModified() < expireTime) {
					if (child.delete()) {
						deletedFiles++;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return deletedFiles;
	}
	
	public static String formatSize(long size){
		// Each unit is 1024 of the one below, printed with two decimals; for example, 1536 gives
		// "1.50KB" and 3145728 gives "3.00MB". The pattern has no required integer digit, so 0
		// would print ".00B", which is why calculateCacheSize returns "0KB" instead.
		DecimalFormat df = new DecimalFormat("#.00");
		
		if(size < 1024){
			return df.format((double)size) + "B";
		}else if(size < 1024 * 1024){
			return df.format((double)size / 1024) + "KB";
		}else if(size < 1024 * 1024 * 1024){
			return df.format((double)size / (1024 * 1024)) + "MB";
		}else{
			return df.format((double)size / (1024 * 1024 * 1024)) + "G";
		}
	}

	/**
	 * 处理微信授权结果的Handler
	 */
	private Handler handler = new SettingMessageHandler(this);
	
	/**
	 * An empty id, empty nick and bindType 0 are sent to unbind. bindType goes as the string "type",
	 * e.g. "0".
	 */
	void bindWeixin(String thirdId, String newNick, int bindType) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("thirdType", "weixin");
		params.put("thirdId", thirdId);
		params.put("wxNick", newNick);
		params.put("type", "" + bindType);
		HttpProtocolTask task = new HttpProtocolTask();
		task.setUrl(ApiEndpoints.bindThirdAccUrl);
		task.setParams(params);
		task.setResponseClass(BaseResponse.class);
		// SettingTextCallback receives bindType and newNick along with the request status.
		TaskThread taskThread = TaskUtil.startTask(task, new SettingTextCallback(this, bindType, newNick));
		runTask(taskThread);
		addThread(taskThread);
	}
	
	TextView wxBindText;
	TextView wxNickText;
	
	private void initViews() {
		phoneButton = (ImageView) findViewById(R.id.iv_my_account_avatar);
		phoneButton.setOnClickListener(this);
		mobileText = (TextView) findViewById(R.id.tv_my_account_mobile);

		wxBindText = (TextView) findViewById(R.id.tv_my_account_wx_bind);
		wxBindText.setOnClickListener(this);
		wxNickText = (TextView) findViewById(R.id.tv_my_account_wx_nick);
		logoutView = (TextView) findViewById(R.id.tv_my_account_logout);
		logoutView.setOnClickListener(this);

        passwordView = (TextView) findViewById(R.id.tv_setting_password);
        passwordView.setOnClickListener(this);
		findViewById(R.id.tv_setting_feedback).setOnClickListener(this);
		findViewById(R.id.tv_setting_clear_cache).setOnClickListener(this);
	}
	
	private void refreshUserInfo() {
		// Reads the session on each call, so changes made on other screens appear after onResume.
		if (!TextUtils.isEmpty(UserSession.getMobile())) {
			mobileText.setText(UserSession.getMobile());
			serviceType = 5;
		} else {
			serviceType = 4;
		}
		if (UserSession.getLoginInfo().isBindWx) {
			wxNickText.setText(UserSession.getLoginInfo().wxNick);
			wxBindText.setText(getString(R.string.wx_rebind));
		} else {
			wxNickText.setText(getString(R.string.wx_unbind));
			wxBindText.setText(getString(R.string.wx_bind));
		}
	}

    private void openFeedback() {
        Intent intent = new Intent();
        intent.setClass(this, ResponseActivity.class);
        startActivity(intent);
    }

	private void showClearCacheDialog() {
		TwoButtonDialog dialog = new TwoButtonDialog(this);
		dialog.setFirstText(getString(R.string.btn_ok));
		dialog.setSecondText(getString(R.string.btn_cancel));
		dialog.setTitleText(getString(R.string.tips));
		dialog.setListener(new ClearCacheListener(this));	
		dialog.setMessageText(String.format(getString(R.string.setting_hint_clear_cache), calculateCacheSize()));
		dialog.show();
	}
	
	/**
	 * 判断SD卡是否存在
	 */
	private boolean isSdCardMounted() {
		String state = Environment.getExternalStorageState();  
		return state.equals(Environment.MEDIA_MOUNTED);    
    }
	
	private String calculateCacheSize() {
		File filesDir = getFilesDir();
		File cacheDir = getCacheDir();
		File sdDir = new File(Environment.getExternalStorageDirectory() + "/oldMaster/");
		// Sums the app files dir, the cache dir and the external oldMaster folder; an exception
		// keeps the sum reached so far.
		long cacheSize = 0L;
		try {
            cacheSize = ValidationUtils.getFolderSize(filesDir) + 0L;
            cacheSize += ValidationUtils.getFolderSize(cacheDir);
            cacheSize += ValidationUtils.getFolderSize(sdDir);
        } catch (Exception e) {
			e.printStackTrace();
		}
		
		return cacheSize > 0L ? formatSize(cacheSize) : "0KB";
	}
	
	public void startClearCache() {
		// The deletion runs on a new ClearCacheThread rather than on the calling thread.
		new ClearCacheThread(this).start();
	}

	
	void openModifyMobile(){
		Intent it = new Intent();
		// serviceType comes from the last refreshUserInfo, so it reflects whether a mobile is
		// bound right now.
		it.putExtra("serviceType", serviceType);
		it.setClass(this, ModifyMobileActivity.class);
		startActivity(it);
	}
	
	private void openForgetPassword() {
        Intent intent = new Intent();
        intent.putExtra("from", "settingActivity");
        intent.setClass(this, ForgetPswActivity.class);
        startActivity(intent);
    }

    private void authorizeWechat() {
		// Results come back through onComplete, onError and onCancel on this class, which is set
		// as the platform listener.
		Platform weixin = ShareSDK.getPlatform(this, Wechat.NAME);
		weixin.SSOSetting(false);
		weixin.setPlatformActionListener(this);
		weixin.authorize();
	}

	private ThreeChoiceDialog logoutDialog;
	private void showLogoutDialog() {
		// Built once and reused; LogoutAliasAction is attached as the confirm listener on each
		// show.
		if (logoutDialog == null) {
			logoutDialog = new ThreeChoiceDialog(this);
		}

		logoutDialog.setTexts(getString(R.string.logout_warn),
							getString(R.string.btn_cancel),
							getString(R.string.btn_ok));
		logoutDialog.setRightListener(new LogoutAliasAction(this));
		logoutDialog.show();
	}
	
	private ThreeChoiceDialog bindMobileDialog;
	private void showBindMobileDialog() {
		if (bindMobileDialog == null) {
			bindMobileDialog = new ThreeChoiceDialog(this);
		}

		bindMobileDialog.setTexts(getString(R.string.setting_activity_bind_mobile),
				getString(R.string.btn_cancel),
				getString(R.string.btn_ok));
		bindMobileDialog.setRightColor(getResources().getColor(R.color.premium));
		bindMobileDialog.setRightListener(new SettingUpdateListener(this));
		bindMobileDialog.show();
	}
	
	void logout() {
		Intent it = new Intent();
		// Opens the login screen and closes settings.
		it.setClass(SettingActivity.this, LoginActivity.class);
		startActivity(it);
		finish();
	}
	
	public void clearCache() {
		File filesDir = getFilesDir();
		File cacheDir = getCacheDir();
		
		// Each call passes the current time, so every entry last modified before that moment
		// qualifies.
		clearOldFiles(filesDir, System.currentTimeMillis());
		clearOldFiles(cacheDir, System.currentTimeMillis());
		
		// External storage is touched only when it is mounted and the oldMaster folder exists.
		if (isSdCardMounted()) {
			File sdDir = Environment.getExternalStorageDirectory();
			File dir = new File(sdDir.getAbsoluteFile() + "/oldMaster/");
			if (dir != null && dir.exists()) {
				clearOldFiles(dir, System.currentTimeMillis());
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitleBarSimple(getString(R.string.title_setting),
						R.layout.global_actionbar_simple,
						true, R.id.iv_actionbar_simple_left);
		
		initViews();
		// Fills the views right after they are found; onResume repeats this so the data stays
		// current.
		refreshUserInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshUserInfo();
	}

	

	@Override
	public void onClick(View v) {
		switch(v.getId()){	
			case R.id.iv_my_account_avatar: {
                    openModifyMobile();
				break;
			}

			case R.id.tv_my_account_wx_bind: {
				// A bound account is unbound only when a mobile exists, by sending an empty id, an
				// empty nick and type 0; without a mobile a toast is shown. An unbound account
				// starts WeChat authorization.
				if (UserSession.getLoginInfo().isBindWx) {
					if (!TextUtils.isEmpty(UserSession.getMobile())) {
						bindWeixin("", "", 0);
					} else {
						ToastUtil.showToast(getString(R.string.wx_unbind_has_mobile));
					}
				} else {
					authorizeWechat();
				}
				break;
			}

			case R.id.tv_my_account_logout: {
				showLogoutDialog();
				break;
			}
			case R.id.tv_setting_password:{
                // Password reset needs a mobile; without one the user is asked to bind a mobile
                // first.
                if(!TextUtils.isEmpty(UserSession.getMobile())){															
                    openForgetPassword();
                }else{
                    showBindMobileDialog();
                }
                break;
            }
			case R.id.tv_setting_feedback: {
				openFeedback();
				break;
			}
			case R.id.tv_setting_clear_cache: {
				showClearCacheDialog();
				break;
			}
            default:
				break;
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// The listener callbacks only post messages: what 2 marks a cancel, 0 carries the user
		// data, and 1 marks an error.
		Message msg = handler.obtainMessage();
		msg.what = 2;
		handler.sendMessage(msg);
		platform.removeAccount();
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		// If platform or its db is null, no message is posted and handler sees nothing for this
		// attempt.
		if (platform != null) {
			PlatformDb db = platform.getDb();
			if (db != null) {
				// 通知Handler处理用户ID和昵称
				Message msg = handler.obtainMessage();
				msg.what = 0;
				Bundle data = new Bundle();
				// The unionid value becomes userId and the platform user name becomes nickName.
				data.putString("userId", db.get("unionid"));
				data.putString("nickName", db.getUserName());
				msg.setData(data);
				handler.sendMessage(msg);
			}
		}		
	}


	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		Message msg = handler.obtainMessage();
		msg.what = 1;
		handler.sendMessage(msg);
		platform.removeAccount();
	}

}
