/*
 * A fragment for the first step of a "become master" form: it shows the expert's saved profile,
 * lets the user edit name, sex, area, address, contact fields and two photos, and then either
 * submits the form or saves it as a draft. setExpertInfo must run before onCreateView, because
 * fillViews reads expertInfo and the copied sex and area names. Form values move from the views
 * into string fields in validateForm or checkInput. submitRequest, submitUpdate and
 * saveLocalLoginInfo then read those fields. Photo picker results arrive through onActivityResult
 * and update the ready and uploading flags that gate submit and onSaveDraft. When
 * BecomeMasterActivity.locked is set, the final submission is handed to the host activity through
 * callback instead of being sent from here.
 */
package com.velmetia.oldmaster.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.becomemaster.BecomeMasterActivity;
import com.velmetia.oldmaster.activity.becomemaster.ProviceActivity;
import com.velmetia.oldmaster.callback.OnActionListener;
import com.velmetia.oldmaster.dialog.ImageDialog;
import com.velmetia.oldmaster.dialog.ItemListDialog;
import com.velmetia.oldmaster.entity.DataAddress;
import com.velmetia.oldmaster.pickpicture.ImagePickHelper;
import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;
import com.velmetia.oldmaster.task.protocol.data.ExpertInfoResponse;
import com.velmetia.oldmaster.task.protocol.data.LoginResponse;
import com.velmetia.oldmaster.task.utils.TaskUtil;
import com.velmetia.oldmaster.utils.Logger;
import com.velmetia.oldmaster.utils.ToastUtil;
import com.velmetia.oldmaster.utils.UserSession;
import com.velmetia.oldmaster.utils.ValidationUtils;
import com.velmetia.oldmaster.view.SildingFinishLayout;
import com.velmetia.oldmaster.view.StateDiagramView;

import java.util.HashMap;

/**
 * Each view registered in initViews sends its clicks to onClick, which branches on the view id.
 */
public class BecomeMasterFragment1 extends BaseFragment implements
		OnClickListener {
	/**
	 * Used as the log tag in validateForm.
	 */
	private String TAG = BecomeMasterFragment1.class.getSimpleName();

	private View rootView;
	private StateDiagramView stateDiagram;
	private EditText nameEdit;
	TextView sexText;
	private TextView pubPhotoHint;
	private TextView facePhotoHint;
	private EditText emailEdit;
	TextView mobileView;
	private TextView areaView;
	private EditText liveLocationEdit;
	private EditText appointmentEdit;
	private EditText introductionEdit;
	private TextView helpView;
	private ImageView freePictureIcon;
	private SildingFinishLayout slidingLayout;
	/**
	 * A second listener type, separate from the imported OnActionListener held in callback, called
	 * with no arguments when the mobile field is tapped.
	 */
	private com.velmetia.oldmaster.fragment.OnActionListener mobileListener;

	ImagePickHelper pubPhotoPicker;
	ImagePickHelper facePhotoPicker;

	/**
	 * Each ready flag starts true and is cleared in onActivityResult for its picker. Each
	 * uploading flag blocks submit and onSaveDraft with a toast while it is true.
	 */
	boolean pubPhotoReady = true;
	boolean pubPhotoUploading = false;
	boolean facePhotoReady = true;
	boolean facePhotoUploading = false;
	/**
	 * Records that a submit or draft save was deferred because a photo was not ready; savingDraft
	 * says which of the two it was.
	 */
	boolean pendingSubmit = false;

	boolean freePicture = false;
	/**
	 * A value of 1 shows the male label in fillViews and any other value shows the female label;
	 * setExpertInfo overwrites it from the server data.
	 */
	int sex = 1;

	private ItemListDialog sexDialog;

	OnActionListener callback;

	/**
	 * fillViews dereferences this without a null check, so it has to be set before the view is
	 * created.
	 */
	ExpertInfoResponse.MasterInfo expertInfo;

	/**
	 * Parsed from a string resource. The three positions index into its province list, that
	 * province's city list and that city's area list, and each defaults to 0.
	 */
	private DataAddress addressData;
	private int provincePosition;
	private int cityPosition;
	private int areaPosition;
	/**
	 * setExpertInfo can leave city and area null; locateAddressPositions and the TextUtils.isEmpty
	 * checks accept that.
	 */
	String area = "";
	String city = "";
	String province = "";

	/**
	 * Filled only on the locked path of submitRequest and read by the host through getRequestInfo.
	 */
	private BecomeMasterInfo requestInfo;
	private final int pageIndex = 0;

	/**
	 * Overwritten from the views each time validateForm or checkInput runs, and read by the
	 * submit, draft and login-cache methods.
	 */
	String trueName = "";
	String email = "";
	String mobile = "";
	private String liveLocation = "";
	private String appointmentTime = "";
	private String introduction = "";

	boolean savingDraft = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.frag_become_master1, null, false);
		// 判断rootview的父容器是否为空，不为空则说明这个rootview之前就已经被载入，那就需要删除，不然会出现rootview的父容器已经有parent的错误
		ViewGroup rootParent = (ViewGroup) rootView.getParent();
		if (rootParent != null) {
			rootParent.removeView(rootView);
		}

		// The order matters: fillViews uses the views and pickers created by initViews, and
		// locateAddressPositions needs addressData to be loaded first.
		initViews();

		// 补充数据
		loadAddressData();
		locateAddressPositions();
		fillViews();

		initSlidingLayout();

		return rootView;
	}

	private void initSlidingLayout() {
		slidingLayout = (SildingFinishLayout) rootView
				.findViewById(R.id.sliding_finish_layout);

		slidingLayout.setOnSildingFinishListener(new BecomeMasterFragment1FinishListener(this));

		// 设置触摸view
		slidingLayout.setTouchView(rootView.findViewById(R.id.llyt_root));
	}

	private void fillViews() {
		nameEdit.setText(expertInfo.trueName);
		// Only the exact value 1 shows the male label.
		if (sex == 1) {
			sexText.setText(R.string.sex_male);
		} else {
			sexText.setText(R.string.sex_female);
		}
		emailEdit.setText(expertInfo.email);
		// The area label is "province area" when city is empty or null and "province city area"
		// otherwise. If province or area is empty, the label keeps its layout text. Example:
		// province "P", city null, area "A" gives "P A".
		if (TextUtils.isEmpty(city) && !TextUtils.isEmpty(province)
				&& !TextUtils.isEmpty(area)) {
			areaView.setText(province + " " + area);
		} else if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(area)) {
			areaView.setText(province + " " + city + " " + area);
		}

		liveLocationEdit.setText(expertInfo.liveLocation);
		appointmentEdit.setText(expertInfo.appointmentTimeDesc);
		introductionEdit.setText(expertInfo.introduction);

		// Once authenticated, name and sex are disabled and greyed, so they keep their server
		// values.
		if (expertInfo.auth) {
			nameEdit.setEnabled(false);
			sexText.setEnabled(false);

			sexText.setTextColor(getResources().getColor(R.color.bg_text_gray));
			nameEdit.setTextColor(getResources().getColor(R.color.bg_text_gray));
		} else {
			nameEdit.setEnabled(true);
			sexText.setEnabled(true);

			sexText.setTextColor(getResources().getColor(R.color.bg_text));
			nameEdit.setTextColor(getResources().getColor(R.color.bg_text));
		}

		// 设置手机号码
		if (TextUtils.isEmpty(expertInfo.mobile)) {
			mobileView.setText("");
			mobileView.setEnabled(true);
			mobileView.setTextColor(getResources().getColor(R.color.bg_text));
		} else {
			mobileView.setText(expertInfo.mobile);
			mobileView.setEnabled(false);

			mobileView.setTextColor(getResources().getColor(R.color.bg_text_gray_dark));
		}

		// A server photo is loaded into the picker and the empty-photo hint is hidden; otherwise
		// the picker only redraws its empty state.
		if (!TextUtils.isEmpty(expertInfo.facePhoto)) {
			facePhotoPicker.loadImage(expertInfo.facePhoto);
			facePhotoHint.setVisibility(View.GONE);
		} else {
			facePhotoPicker.refreshViews();
		}

		if (!TextUtils.isEmpty(expertInfo.pubPhoto)) {
			pubPhotoPicker.loadImage(expertInfo.pubPhoto);
			pubPhotoHint.setVisibility(View.GONE);
		} else {
			pubPhotoPicker.refreshViews();
		}

		// Any nonzero server value counts as checked.
		if (expertInfo.freePicture == 0) {
			freePicture = false;
		} else {
			freePicture = true;
		}
		if (freePicture) {
			freePictureIcon.setImageResource(R.drawable.checkbox_highlight);
		} else {
			freePictureIcon.setImageResource(R.drawable.checkbox_normal);
		}
	}

	private void initViews() {
		LinearLayout pubPhotoLayout = (LinearLayout) rootView
				.findViewById(R.id.llyt_pub_photos);
		LinearLayout facePhotoLayout = (LinearLayout) rootView
				.findViewById(R.id.llyt_face_photos);

		// Both pickers hold a reference to this fragment, so their picks return through this
		// fragment's onActivityResult.
		pubPhotoPicker = new ImagePickHelper(getActivity(), pubPhotoLayout, 1);
		pubPhotoPicker.setCropEnabled(true);
		pubPhotoPicker.setWideAspect(true);
		pubPhotoPicker.setFragment(this);
		pubPhotoPicker.setCallback(new BecomeMasterFragment1PickListener(this));

		facePhotoPicker = new ImagePickHelper(getActivity(), facePhotoLayout, 1);
		facePhotoPicker.setCropEnabled(true);
		facePhotoPicker.setCompactMode(true);
		// The face picker gets the same name that the request uses as the face photo parameter
		// key.
		facePhotoPicker.setUploadUrl("facePhoto");
		facePhotoPicker.setAlternateRequest(true);
		facePhotoPicker.setFragment(this);
		facePhotoPicker.refreshViews();

		facePhotoPicker.setCallback(new BecomeMasterFragment1FacePhotoPickListener(this));

		stateDiagram = (StateDiagramView) rootView
				.findViewById(R.id.sdv_master_state);
		// With the locked static flag set, the step diagram is hidden; otherwise it is shown with
		// titles from a string array.
		if (BecomeMasterActivity.locked) {
			stateDiagram.setVisibility(View.GONE);
		} else {
			stateDiagram.setVisibility(View.VISIBLE);

			String[] titles = getResources().getStringArray(R.array.become_master_steps);
			stateDiagram.setTitle(titles);
		}

		nameEdit = (EditText) rootView.findViewById(R.id.edit_user_name);
		sexText = (TextView) rootView.findViewById(R.id.text_sex);
		pubPhotoHint = (TextView) rootView.findViewById(R.id.text_pub_photo);
		facePhotoHint = (TextView) rootView.findViewById(R.id.text_user_photo);
		mobileView = (TextView) rootView.findViewById(R.id.text_mobile);
		emailEdit = (EditText) rootView.findViewById(R.id.edit_email);
		areaView = (TextView) rootView.findViewById(R.id.text_area);
		liveLocationEdit = (EditText) rootView
				.findViewById(R.id.edit_live_location);
		appointmentEdit = (EditText) rootView
				.findViewById(R.id.edit_appointment_time);
		introductionEdit = (EditText) rootView
				.findViewById(R.id.edit_introduction);

		helpView = (TextView) rootView.findViewById(R.id.text_help);
		freePictureIcon = (ImageView) rootView
				.findViewById(R.id.imgv_free_picture);

		sexText.setOnClickListener(this);
		areaView.setOnClickListener(this);
		mobileView.setOnClickListener(this);
		helpView.setOnClickListener(this);
		freePictureIcon.setOnClickListener(this);

	}

	/**
	 * Each loop is a linear scan where the last matching name wins. If nothing matches, the
	 * position keeps its earlier value, which is 0 on first load. Example: a province that is not
	 * in the data leaves provincePosition at 0, and the city is then searched inside the first
	 * province. A null city or area forces that position to 0.
	 */
	private void locateAddressPositions() {
		for (int i = 0; i < addressData.size(); i++) {
			if (province.equals(addressData.get(i).name)) {
				provincePosition = i;
			}
		}

		if (city != null) {
			for (int i = 0; i < addressData.get(provincePosition).city.size(); i++) {
				if (city.equals(addressData.get(provincePosition).city.get(i).name)) {
					cityPosition = i;
				}
			}
		} else {
			cityPosition = 0;
		}

		if (area != null) {
			for (int i = 0; i < addressData.get(provincePosition).city
					.get(cityPosition).area.size(); i++) {
				if (area.equals(addressData.get(provincePosition).city
						.get(cityPosition).area.get(i).name)) {
					areaPosition = i;
				}
			}
		} else {
			areaPosition = 0;
		}
	}

	private void loadAddressData() {
		// The JSON in the string resource is mapped onto DataAddress, which the code uses as an
		// indexed list.
		String address = getString(R.string.city_data);
		Gson gson = new Gson();
		addressData = gson.fromJson(address, DataAddress.class);
	}

	private void showHelpDialog() {
		new ImageDialog(getActivity()).show();
	}

	/**
	 * The current positions preselect the picker. The result comes back as request code 0 to
	 * onActivityResult, which reads the same extra keys.
	 */
	private void openAddressPicker() {
		Intent intent = new Intent(getActivity(), ProviceActivity.class);
		intent.putExtra("com.velmetia.oldmaster.address", addressData);
		intent.putExtra("provicePosition", provincePosition);
		intent.putExtra("cityPosition", cityPosition);
		intent.putExtra("areaPosition", areaPosition);

		startActivityForResult(intent, 0);
	}

	private void showSexDialog() {
		// The dialog is built on the first tap and reused afterwards, and its item callback keeps
		// a reference to this fragment.
		if (sexDialog == null) {
			String[] list = getResources().getStringArray(R.array.sex_list);

			sexDialog = new ItemListDialog(getActivity());
			sexDialog.setDialogTitle(getString(R.string.sex_dialog_title));
			sexDialog.setItems(list);
			sexDialog.setItemListener(new BecomeMasterSexCallback(this));
		}
		sexDialog.show();
	}

	/**
	 * Relies on the fields that validateForm has just filled. The locked path copies them into
	 * requestInfo and signals the host with action 0. The other path sends them straight to
	 * saveExpertFirstUrl.
	 */
	final void submitRequest() {
		if (BecomeMasterActivity.locked) {
			// 此时，首先将所有信息存储起来
			requestInfo = new BecomeMasterInfo(this);
			requestInfo.facePhoto = facePhotoPicker.getImagePaths();

			// The public photo is optional, so it is stored only when the picker holds an image.
			if (pubPhotoPicker.getCount() > 0) {
				requestInfo.pubPhoto = pubPhotoPicker.getImagePaths();
			}

			if (freePicture) {
				requestInfo.freePicture = "1";
			} else {
				requestInfo.freePicture = "0";
			}

			requestInfo.trueName = trueName;
			requestInfo.sex = sex;
			requestInfo.email = email;
			requestInfo.province = province;
			requestInfo.city = city;
			requestInfo.area = area;
			requestInfo.liveLocation = liveLocation;
			requestInfo.appointmentTimeDesc = appointmentTime;
			requestInfo.introduction = introduction;

			// 交给BecomeMasterActivity统一提交
			callback.onAction(0, null);
		} else {
			HttpProtocolTask task = new HttpProtocolTask();
			HashMap<String, String> params = new HashMap<String, String>();

			// Sent without a count check, because validateForm has already rejected an empty face
			// picker.
			params.put("facePhoto", facePhotoPicker.getImagePaths());

			// 对于公开照要进行区分
			if (pubPhotoPicker.getCount() > 0) {
				params.put("pubPhoto", pubPhotoPicker.getImagePaths());
			}

			params.put("trueName", trueName);
			// The HTTP parameters are all strings, so sex is sent as its decimal text and
			// freePicture as "1" or "0".
			params.put("sex", "" + sex);
			params.put("email", email);
			params.put("province", province);
			params.put("city", city);
			if (freePicture) {
				params.put("freePicture", "1");
			} else {
				params.put("freePicture", "0");
			}
			params.put("area", area);
			params.put("liveLocation", liveLocation);
			params.put("appointmentTimeDesc", appointmentTime);
			params.put("introduction", introduction);

			task.setParams(params);
			task.setUrl(ApiEndpoints.saveExpertFirstUrl);
			task.setResponseClass(BaseResponse.class);

			// 启动任务线程
			TaskUtil.TaskThread taskThread = TaskUtil.startTask(task,
					new BecomeMasterSubmitCallback(this, task));

			trackThread(taskThread);
			// 开始loading框
			startThread(taskThread);
		}

	}

	/**
	 * Copies the current name, area names and photo paths into the cached login info, then saves
	 * it to the session and to preferences. Nothing happens when there is no cached login.
	 */
	final void saveLocalLoginInfo() {
		// 更新本地存储的登录信息
		LoginResponse.LoginInfo loginInfo = UserSession.getLoginInfo();
		if (loginInfo != null) {
			loginInfo.showName = trueName;
			loginInfo.prov = province;
			loginInfo.city = city;
			loginInfo.area = area;

			loginInfo.facePhoto = facePhotoPicker.getImagePaths();

			// 对于公开照要进行区分
			if (pubPhotoPicker.getCount() > 0) {
				loginInfo.pubPhoto = pubPhotoPicker.getImagePaths();
			}

			// 保存至session
			UserSession.setLoginInfo(loginInfo);

			// 保存至文件
			AppPrefs.saveLoginInfo(loginInfo);
		}
	}

	/**
	 * Saves a draft to saveExpertFirstTempUrl using the fields that checkInput has just filled.
	 * Unlike submitRequest, the face photo is included only when one exists, because a draft may
	 * be incomplete.
	 */
	final void submitUpdate() {
		HttpProtocolTask task = new HttpProtocolTask();
		HashMap<String, String> params = new HashMap<String, String>();

		// 获取信息如下，不管是否合乎规定，都获取信息
		if (facePhotoPicker.getCount() > 0) {
			params.put("facePhoto", facePhotoPicker.getImagePaths());
		}

		// 对于公开照要进行区分
		if (pubPhotoPicker.getCount() > 0) {
			params.put("pubPhoto", pubPhotoPicker.getImagePaths());
		}

		params.put("trueName", trueName);
		params.put("sex", "" + sex);
		params.put("email", email);
		params.put("province", province);
		params.put("city", city);
		
		if (freePicture) {
			params.put("freePicture", "1");
		} else {
			params.put("freePicture", "0");
		}
		
		params.put("area", area);
		params.put("liveLocation", liveLocation);
		params.put("appointmentTimeDesc", appointmentTime);
		params.put("introduction", introduction);

		task.setParams(params);
		task.setUrl(ApiEndpoints.saveExpertFirstTempUrl);
		task.setResponseClass(BaseResponse.class);

		// 启动任务线程
		TaskUtil.TaskThread taskThread = TaskUtil.startTask(task,
				new BecomeMasterUpdateCallback(this));
		trackThread(taskThread);
		// 开始loading框
		startThread(taskThread);
	}

	// 全部为空或手机号、邮箱格式不对时返回true
	private boolean checkInput() {
		// Besides returning a result, this copies the trimmed view text into the shared fields.
		// Empty mobile or email values pass; only a nonempty value that fails validation makes it
		// return true. Example: mobile "" with a valid email returns false.
		int facePhotoSize = facePhotoPicker.getCount();
		int pubPhotoSize = pubPhotoPicker.getCount();

		trueName = nameEdit.getText().toString().trim();
		String sexLabel = sexText.getText().toString().trim();
		email = emailEdit.getText().toString().trim();
		// This local holds the displayed label and hides the area field, which keeps the name
		// chosen in the picker.
		String area = areaView.getText().toString().trim();
		liveLocation = liveLocationEdit.getText().toString().trim();
		appointmentTime = appointmentEdit.getText().toString().trim();
		introduction = introductionEdit.getText().toString().trim();
		// 获取手机
		mobile = mobileView.getText().toString().trim();

		if (TextUtils.isEmpty(trueName) && TextUtils.isEmpty(sexLabel)
				&& TextUtils.isEmpty(mobile) && TextUtils.isEmpty(email)
				&& TextUtils.isEmpty(area) && facePhotoSize == 0
				&& pubPhotoSize == 0 && TextUtils.isEmpty(liveLocation)
				&& TextUtils.isEmpty(appointmentTime)
				&& TextUtils.isEmpty(introduction)) {
			ToastUtil.showToast(R.string.update_not_any_content);
			return true;
		}

		return ((!TextUtils.isEmpty(mobile)) && (!ValidationUtils
				.isValidPhone(mobile)))
				|| ((!TextUtils.isEmpty(email)) && (!ValidationUtils
						.isValidEmail(email)));
	}

	// 检查用户输入数据有效性
	// 检查照片数量、检查名称、性别、手机号码、email、地址
	private boolean validateForm() {
		// Checks run in order and stop at the first failure. A missing face photo fails before any
		// field is read. The last three checks show their own toasts; the ValidationUtils checks
		// return false without a toast from this method.
		int facePhotoSize = facePhotoPicker.getCount();
		Logger.debug(TAG, "facePhotoSize = " + facePhotoSize);
		if (facePhotoSize <= 0) {
			ToastUtil.showToast(R.string.user_face_photo_hint);
			return false;
		}

		trueName = nameEdit.getText().toString().trim();
		String sexLabel = sexText.getText().toString().trim();
		email = emailEdit.getText().toString().trim();
		// Only checked for content; the area field itself is left untouched.
		String area = areaView.getText().toString().trim();
		liveLocation = liveLocationEdit.getText().toString().trim();
		appointmentTime = appointmentEdit.getText().toString().trim();
		introduction = introductionEdit.getText().toString().trim();

		// 获取手机
		mobile = mobileView.getText().toString().trim();

		if (!ValidationUtils.isValidName(trueName)) {
			return false;
		}

		if (!ValidationUtils.isNonEmpty(sexLabel)) {
			return false;
		}

		if (!ValidationUtils.isValidPhone(mobile)) {
			return false;
		}

		if (!ValidationUtils.isValidEmail(email)) {
			return false;
		}

		if (!ValidationUtils.isNonEmptyInput(area)) {
			return false;
		}

		if (TextUtils.isEmpty(liveLocation)) {
			ToastUtil.showToast(R.string.become_master_live_location);
			return false;
		}

		if (TextUtils.isEmpty(appointmentTime)) {
			ToastUtil.showToast(R.string.become_master_appointment_time);
			return false;
		}

		if (TextUtils.isEmpty(introduction)) {
			ToastUtil.showToast(R.string.become_master_introduction);
			return false;
		}

		return true;
	}

	// 下一步操作，直接进行提交
	public void submit() {
		if (!validateForm()) {
			return;
		}

		// An upload in progress blocks submission; the public photo is checked first, so its toast
		// wins when both are uploading.
		if (pubPhotoUploading) {
			// 消息提示
			ToastUtil.showToast(R.string.please_wait_public_photo_upload);
		} else if (facePhotoUploading) {
			// 消息提示
			ToastUtil.showToast(R.string.please_wait_face_photo_upload);
		} else {
			// Each ready flag stays true until a picker result arrives. Once a photo has been
			// picked, the request is not sent here: pendingSubmit is set and the loading dialog is
			// shown.
			if (pubPhotoReady && facePhotoReady) {
				submitRequest();
			} else {
				pendingSubmit = true;
				showLoadingDialog();
			}

		}
	}

	/**
	 * A true result from checkInput means there is nothing to save or a contact field is invalid,
	 * so no request is made.
	 */
	public void onSaveDraft() {
		// 如果都没有输入，则提示
		if (checkInput()) {
			return;
		}

		if (pubPhotoUploading) {
			// 消息提示
			ToastUtil.showToast(R.string.please_wait_public_photo_upload);
		} else if (facePhotoUploading) {
			// 消息提示
			ToastUtil.showToast(R.string.please_wait_face_photo_upload);
		} else {
			// This follows the same gating as submit, but also sets savingDraft so the deferred
			// action is a draft save.
			if (pubPhotoReady && facePhotoReady) {
				submitUpdate();
			} else {
				pendingSubmit = true;

				// 仅仅提交
				savingDraft = true;
				showLoadingDialog();
			}

		}
	}

	/**
	 * Null until a locked submitRequest has run.
	 */
	public BecomeMasterInfo getRequestInfo() {
		return requestInfo;
	}

	/**
	 * Request codes 500 to 503 belong to the public photo picker and 504 to 507 to the face photo
	 * picker. Code 0 is the address picker opened with startActivityForResult(intent, 0).
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (500 == requestCode || 501 == requestCode
				|| 503 == requestCode || 502 == requestCode) {
			// Any result for this picker clears the ready flag before the picker handles it, so a
			// pick that the picker reports as cancelled sets it again.
			pubPhotoReady = false;
			pubPhotoUploading = false;
			pubPhotoPicker.onActivityResult(requestCode, resultCode, data);

			// The empty-photo hint is hidden for only two of this picker's four codes.
			if (503 == requestCode || 502 == requestCode) {
				pubPhotoHint.setVisibility(View.GONE);
			}
		} else if (504 == requestCode || 505 == requestCode
				|| 507 == requestCode || 506 == requestCode) {
			facePhotoReady = false;
			facePhotoUploading = false;
			facePhotoPicker.onActivityResult(requestCode, resultCode, data);

			if (507 == requestCode || 506 == requestCode) {
				facePhotoHint.setVisibility(View.GONE);
			}
		} else if (requestCode == 0) {
			// A null data leaves the current area unchanged. Missing position extras come back as
			// -1.
			if (data != null) {
				areaPosition = data.getIntExtra("areaPosition", -1);
				area = data.getStringExtra("areaName");
				cityPosition = data.getIntExtra("cityPosition", -1);
				city = data.getStringExtra("cityName");
				provincePosition = data.getIntExtra("provicePosition", -1);
				province = data.getStringExtra("proviceName");

				// Missing names become empty strings, so the request parameters and the equals
				// calls in locateAddressPositions never receive null from this path.
				if (province == null) {
					province = "";
				}
				if (city == null) {
					city = "";
				}
				if (area == null) {
					area = "";
				}

				// 此时更新area字段
				if (TextUtils.isEmpty(city) && !TextUtils.isEmpty(province)
						&& !TextUtils.isEmpty(area)) {
					areaView.setText(province + " " + area);
				} else if (!TextUtils.isEmpty(province)
						&& !TextUtils.isEmpty(area)) {
					areaView.setText(province + " " + city + " " + area);
				}
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The activity must implement both listener types; otherwise these casts throw
		// ClassCastException.
		if (activity != null) {
			callback = (OnActionListener) activity;
			mobileListener = (com.velmetia.oldmaster.fragment.OnActionListener) activity;
		}
	}

	/**
	 * 初始化fragment，此时所有的事件循环可以认为没有开始
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Must be called before onCreateView. Only province is normalized to an empty string; city and
	 * area are kept as given and may be null.
	 */
	public void setExpertInfo(ExpertInfoResponse.MasterInfo info) {
		this.expertInfo = info;

		sex = info.sex;
		province = info.province == null ? "" : info.province;
		city = info.city;
		area = info.area;
	}

	/**
	 * Needs the view to exist already, and the next onResume replaces this text with the mobile
	 * from UserSession.
	 */
	public void setMobile(String mobile) {
		mobileView.setText(mobile);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_sex:
			showSexDialog();
			break;

		case R.id.text_area:
			openAddressPicker();
			break;

		case R.id.text_mobile:
			if (mobileListener != null) {
				mobileListener.onAction();
			}
			break;

		case R.id.text_help:
			showHelpDialog();
			break;
		case R.id.imgv_free_picture:
			// The icon is swapped to match the new state before the flag is flipped.
			if (freePicture) {
				freePictureIcon.setImageResource(R.drawable.checkbox_normal);
			} else {
				freePictureIcon.setImageResource(R.drawable.checkbox_highlight);
			}
			freePicture = !freePicture;

			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		// Runs after onCreateView, so the mobile stored in UserSession replaces the one fillViews
		// took from expertInfo.
		super.onResume();

		// 根据本地保存的手机号更新显示
		if (TextUtils.isEmpty(UserSession.getMobile())) {
			mobileView.setText("");
			mobileView.setEnabled(true);
			mobileView.setTextColor(getResources().getColor(R.color.bg_text));
		} else {
			mobileView.setText(UserSession.getMobile());
			mobileView.setEnabled(false);

			mobileView.setTextColor(getResources().getColor(R.color.bg_text_gray_dark));
		}
	}
}
