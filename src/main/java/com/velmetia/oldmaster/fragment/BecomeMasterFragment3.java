/*
 * Third step of the become-master form, where the user enters a topic: title, content, price and,
 * when the appointment block is visible, an appointment count, plus one optional picture. The
 * topic is then posted to the server. showMasterInfo fills the name, avatar and picture from
 * UserSession. validateInput copies trimmed text into string members, and submitTopic builds the
 * request from those members, so validation must run first. Picker results switch submit from
 * sending at once to setting pendingSubmit behind the loading dialog, and while uploadFailed is
 * set submit shows the reviewing toast instead.
 */
package com.velmetia.oldmaster.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.callback.OnActionListener;
import com.velmetia.oldmaster.pickpicture.ImagePickHelper;
import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;
import com.velmetia.oldmaster.task.protocol.data.ExpertInfoResponse;
import com.velmetia.oldmaster.task.protocol.data.LoginResponse;
import com.velmetia.oldmaster.task.utils.TaskUtil;
import com.velmetia.oldmaster.utils.ImageLoaderManager;
import com.velmetia.oldmaster.utils.ToastUtil;
import com.velmetia.oldmaster.utils.UserSession;
import com.velmetia.oldmaster.view.CircleImageView;
import com.velmetia.oldmaster.view.SildingFinishLayout;
import com.velmetia.oldmaster.view.StateDiagramView;

import java.util.HashMap;

public class BecomeMasterFragment3 extends BaseFragment {

    private CircleImageView avatarView;
    private TextView tvUserName;
    private StateDiagramView stateDiagram;
    private TextView tvPicHint;

    private TextView tvTopicLabel;
    EditText etTopicTitle;
    EditText etTopicContent;
    EditText etPrice;
    /**
     * Its visibility decides whether the appointment count is checked in validateInput and whether
     * it is sent in submitTopic.
     */
    LinearLayout appointmentLayout;
    private TextView tvAppointmentSelect;
    private EditText etAppointmentNum;

    private TextView tvLeftAction;
    private TextView tvRightAction;

    ExpertInfoResponse.MasterInfo masterInfo;
    ImagePickHelper picturePicker;
    private SildingFinishLayout slidingLayout;
    private View rootView;
    OnActionListener host;

    /**
     * submitDirectly starts true. Any picker result sets it to false, after which submit only sets
     * pendingSubmit and shows the loading dialog.
     */
    boolean submitDirectly = true;
    /**
     * Cleared by any picker result. While it is true, submit shows the reviewing toast instead of
     * sending.
     */
    boolean uploadFailed = false;
    /**
     * Set by the deferred branch of submit in place of an immediate request.
     */
    boolean pendingSubmit = false;

    /**
     * Trimmed copies of the inputs, filled by validateInput and read by submitTopic.
     */
    private String topicTitle = "";
    private String topicContent = "";
    private String price = "";
    private String appointmentNum = "";

    boolean publishAnother = false;

    private void initSlidingFinish() {
        slidingLayout = (SildingFinishLayout) rootView.findViewById(R.id.sliding_layout);
        slidingLayout.setOnSildingFinishListener(new BecomeMasterFragment3FinishListener(this));
        slidingLayout.setTouchView(rootView.findViewById(R.id.fragment_root));
    }

    /**
     * Unlike the second step, the avatar and picture always come from UserSession. The hint is
     * hidden when a picture exists and otherwise left as the layout sets it.
     */
    private void showMasterInfo() {
        tvUserName.setText(UserSession.getShowName());
        // avatar
        ImageLoaderManager.getInstance().display(UserSession.getFacePhoto(), avatarView);
        if (!TextUtils.isEmpty(UserSession.getPubPhoto())) {
            picturePicker.loadImage(UserSession.getPubPhoto());
            tvPicHint.setVisibility(View.GONE);
        } else {
            picturePicker.refreshViews();
        }
    }

    /**
     * Must run before showMasterInfo, which uses the picker and views created here. The step
     * diagram is always shown in this step. The two action views, the appointment selector and the
     * price field each get their own listener objects that hold this fragment.
     */
    private void initViews() {

        stateDiagram = (StateDiagramView) rootView.findViewById(R.id.state_diagram);
        String[] titles = getResources().getStringArray(R.array.become_master_steps);
        stateDiagram.setTitle(titles);

        avatarView = (CircleImageView) rootView.findViewById(R.id.cv_avatar_user_info);
        tvPicHint = (TextView) rootView.findViewById(R.id.tv_pic_hint_become_master);
        tvUserName = (TextView) rootView.findViewById(R.id.tv_username_user_info);

        tvTopicLabel = (TextView) rootView.findViewById(R.id.tv_topic_label_master_topic);
        etTopicTitle = (EditText) rootView.findViewById(R.id.et_topic_title_master_topic);
        etTopicContent = (EditText) rootView.findViewById(R.id.et_topic_content_master_topic);
        etPrice = (EditText) rootView.findViewById(R.id.et_price_master_topic);
        tvAppointmentSelect = (TextView) rootView.findViewById(R.id.tv_appointment_select_master_topic);
        etAppointmentNum = (EditText) rootView.findViewById(R.id.et_appointment_master_topic);
        appointmentLayout = (LinearLayout) rootView.findViewById(R.id.layout_appointment_master_topic);

        tvLeftAction = (TextView) rootView.findViewById(R.id.tv_left_action);
        tvRightAction = (TextView) rootView.findViewById(R.id.tv_right_action);
        tvLeftAction.setOnClickListener(new TopicModeYesClickListener(this));
        tvRightAction.setOnClickListener(new TopicModeNoClickListener(this));

        tvAppointmentSelect.setOnClickListener(new OpenTopicModeClickListener(this));

        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.layout_pick_become_master);

        picturePicker = new ImagePickHelper(getActivity(), layout, 1);

        picturePicker.setCropEnabled(true);
        picturePicker.setWideAspect(true);
        picturePicker.setFragment(this);
        picturePicker.setCallback(new BecomeMasterFragment3PickListener(this));

        // The watcher attached to the price field receives this fragment, so it can act on the
        // form as the price changes.
        etPrice.addTextChangedListener(new FreeTopicTextWatcher(this));
    }

    /**
     * Returns true when valid, and only the first failing check gets a toast. Example: title and
     * content filled, price "120", appointment block hidden, so appointmentNum becomes "0" and the
     * method returns true. A price of "123456" fails on length.
     */
    private boolean validateInput() {
        boolean valid = false;
        topicTitle = etTopicTitle.getText().toString().trim();
        topicContent = etTopicContent.getText().toString().trim();
        price = etPrice.getText().toString().trim();

        if (TextUtils.isEmpty(topicTitle)) {
            ToastUtil.showToast(R.string.hint_topic_title_masterinfo);
        } else if (TextUtils.isEmpty(topicContent)) {
            ToastUtil.showToast(R.string.hint_topic_content_masterinfo);
        } else if (TextUtils.isEmpty(price)) {
            ToastUtil.showToast(R.string.hint_topic_price_masterinfo);
        } else if (price.length() > 5 || Integer.parseInt(price) < 0) {
            ToastUtil.showToast(R.string.price_hint);
        } else {
            // The appointment count is required only while the block is visible. Otherwise the "0"
            // set here is only a placeholder.
            if (appointmentLayout.getVisibility() == View.VISIBLE) {
                appointmentNum = etAppointmentNum.getText().toString().trim();
                if (TextUtils.isEmpty(appointmentNum)) {
                    ToastUtil.showToast(R.string.hint_topic_appointment_masterinfo);
                    return valid;
                }
            } else {
                appointmentNum = "0";
            }
            valid = true;
        }

        return valid;
    }

    /**
     * Posts to saveExpertThirdUrl. appointmentNum is included only while the block is visible, so
     * the "0" placeholder is never sent. pubPhoto is included only when the picker holds an image.
     */
    final void submitTopic() {
        // new topics
        HttpProtocolTask task = new HttpProtocolTask();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("topicTitle", topicTitle);
        params.put("topicContent", topicContent);
        params.put("price", price);
        if (appointmentLayout.getVisibility() == View.VISIBLE) {
            params.put("appointmentNum", appointmentNum);
        }

        if (picturePicker.getCount() > 0) {
            params.put("pubPhoto", picturePicker.getImagePaths());
        }

        task.setParams(params);
        task.setUrl(ApiEndpoints.saveExpertThirdUrl);
        task.setResponseClass(BaseResponse.class);
        TaskUtil.TaskThread thread = TaskUtil.startTask(task, new BecomeMasterFragment3SubmitCallback(this, task));
        trackThread(thread);
        startThread(thread);
    }

    /**
     * Writes pubPhoto into the cached login info only when a picture exists, then stores the info
     * in both the session and preferences. It does nothing when no login info exists.
     */
    final void saveLoginInfo() {
        // 保存用户详细信息
        LoginResponse.LoginInfo info = UserSession.getLoginInfo();
        if (info != null) {
            if (picturePicker.getCount() > 0) {
                info.pubPhoto = picturePicker.getImagePaths();
            }
            UserSession.setLoginInfo(info);
            AppPrefs.saveLoginInfo(info);
        }
    }

    /**
     * Blocked while uploadFailed is set. Otherwise it sends at once or defers as submitDirectly decides.
     */
    public void submit() {
        if (validateInput()) {
            if (uploadFailed) {
                ToastUtil.showToast(R.string.master_reviewing);
            } else if (submitDirectly) {
                submitTopic();
            } else {
                pendingSubmit = true;
                showLoadingDialog();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_become_master_3, null, false);
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // The order matters: the views and picker are created, then filled, then the swipe
        // listener is attached.
        initViews();
        showMasterInfo();
        initSlidingFinish();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker request codes. They clear uploadFailed and switch submit to the deferred branch.
        // 502 and 503 also hide the picture hint.
        if (500 == requestCode
                || 501 == requestCode
                || 503 == requestCode
                || 502 == requestCode) {
            submitDirectly = false;
            uploadFailed = false;
            picturePicker.onActivityResult(requestCode, resultCode, data);
            if (503 == requestCode || 502 == requestCode) {
                tvPicHint.setVisibility(View.GONE);
            }
        } else if (requestCode == 0) {
            if (data != null) {
                String title = data.getStringExtra("com.velmetia.oldmaster.title");
                String desc = data.getStringExtra("com.velmetia.oldmaster.content");
                etTopicTitle.setText(title);
                etTopicContent.setText(desc);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null) {
            // The host activity must implement OnActionListener, or this cast throws
            // ClassCastException.
            host = (OnActionListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setMasterInfo(ExpertInfoResponse.MasterInfo masterInfo) {
        this.masterInfo = masterInfo;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
