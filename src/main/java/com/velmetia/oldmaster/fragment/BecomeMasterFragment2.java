/*
 * Second step of the become-master form: it shows the user's name, avatar and one picture slot,
 * fills the profile and ability fields from masterInfo, checks them and posts them to the server.
 * There are two send paths. submit needs every field and, when BecomeMasterActivity.locked is set,
 * sends these fields together with the ones held in masterForm. onSaveDraft accepts a partly
 * filled form and posts to the temporary-save endpoint. Both validators copy the view text into
 * string members that the send methods then read, so validation must run before any request is
 * built.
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
import com.velmetia.oldmaster.activity.becomemaster.BecomeMasterActivity;
import com.velmetia.oldmaster.activity.becomemaster.ModeSelectActivity;
import com.velmetia.oldmaster.callback.OnActionListener;
import com.velmetia.oldmaster.dialog.ItemListDialog;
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

/**
 * Implements View.OnClickListener so the education, achievement and cases views share one onClick,
 * which tells them apart by view id.
 */
public class BecomeMasterFragment2 extends BaseFragment implements View.OnClickListener {

    private CircleImageView avatarView;
    private TextView tvUserName;
    private StateDiagramView stateDiagram;
    private TextView tvPicHint;

    private EditText etUnit;
    private EditText etPost;
    private EditText etTitle;
    private EditText etUniversity;
    TextView tvEducation;
    private EditText etExperience;
    private EditText etSubject;
    private TextView tvAchievement;
    private TextView tvCases;

    /**
     * Server profile used to prefill the form. It has to be set through setMasterInfo before
     * onCreateView, because showMasterInfo reads it only there. onActivityResult writes edited
     * achievement and cases text back into it.
     */
    ExpertInfoResponse.MasterInfo masterInfo;
    ImagePickHelper picturePicker;
    private SildingFinishLayout slidingLayout;
    private View rootView;
    /**
     * Loaded from R.array.educations in onCreateView, before anything indexes it. setEducation
     * reads indexes 0 to 3 and the education dialog lists it.
     */
    private String[] educationOptions;
    OnActionListener host;
    /**
     * Read only when BecomeMasterActivity.locked is set. It supplies the avatar and picture in
     * showMasterInfo and the extra request fields in submitFullApply.
     */
    BecomeMasterInfo masterForm;
    /**
     * Built on first use in showEducationDialog and reused afterwards, so its title, items and
     * listener are set only once.
     */
    private ItemListDialog educationDialog;

    private final int modeCreate = 0;
    private final int modeEdit = 1;

    /**
     * submitDirectly starts true. Any picker result in onActivityResult sets it to false. After
     * that, submit and onSaveDraft no longer send at once: they set pendingSubmit and show the
     * loading dialog.
     */
    boolean submitDirectly = true;
    /**
     * Cleared by any picker result. While it is true, submit and onSaveDraft show the reviewing
     * toast instead of sending.
     */
    boolean uploadFailed = false;
    /**
     * Set by the deferred branches of submit and onSaveDraft in place of an immediate request.
     */
    boolean pendingSubmit = false;

    /**
     * These string members hold the trimmed text copied by validateAll or validateProfile. The
     * three send methods put these values into the request, not the live view text.
     */
    String unit = "";
    String post = "";
    private String title = "";
    String university = "";
    private String educationText = "";
    private String experience = "";
    private String subject = "";
    private String achievement = "";
    private String cases = "";
    /**
     * Numeric level sent as the education parameter, starting at 1. setEducation changes it only
     * for server levels 0 to 4.
     */
    int educationLevel = 1;
    /**
     * Set only on the deferred branch of onSaveDraft, which marks the pending request as a draft
     * save rather than a full submit.
     */
    boolean savingDraft = false;

    private String tag = BecomeMasterFragment2.class.getSimpleName();

    public BecomeMasterFragment2() {
    }

    /**
     * Must run after rootView is inflated. It attaches the swipe-to-finish listener and limits the
     * touch area to the fragment_root view.
     */
    private void initSlidingFinish() {
        slidingLayout = (SildingFinishLayout) rootView.findViewById(R.id.sliding_layout);
        slidingLayout.setOnSildingFinishListener(new BecomeMasterFragment2FinishListener(this));
        slidingLayout.setTouchView(rootView.findViewById(R.id.fragment_root));
    }

    /**
     * Avatar source: with locked set and masterForm present it comes from masterForm, otherwise
     * from UserSession. The picture follows the same choice using pubPhoto. Example: locked is
     * true and masterForm.pubPhoto is empty, so the picker is refreshed and the hint is shown.
     */
    private void showMasterInfo() {
        tvUserName.setText(UserSession.getShowName());

        if (BecomeMasterActivity.locked && masterForm != null) {
            // avatar
            ImageLoaderManager.getInstance().display(masterForm.facePhoto,
                    avatarView);
        } else {
            ImageLoaderManager.getInstance().display(UserSession.getFacePhoto(),
                    avatarView);
        }

        // All field text and the picture load only when masterInfo is present. With null, the
        // fields stay empty and the picker and hint keep their layout state.
        if (masterInfo != null) {
            etUnit.setText(masterInfo.unit);
            etPost.setText(masterInfo.post);
            etTitle.setText(masterInfo.title);
            etUniversity.setText(masterInfo.university);
            setEducation(masterInfo.education);
            etExperience.setText(masterInfo.experience);
            etSubject.setText(masterInfo.subject);
            tvAchievement.setText(masterInfo.achievement);
            tvCases.setText(masterInfo.cases);

            // picture
            if (BecomeMasterActivity.locked && masterForm != null) {
                if (!TextUtils.isEmpty(masterForm.pubPhoto)) {
                    tvPicHint.setVisibility(View.GONE);
                    picturePicker.loadImage(masterForm.pubPhoto);
                } else {
                    picturePicker.refreshViews();
                    tvPicHint.setVisibility(View.VISIBLE);
                }
            } else {
                if (!TextUtils.isEmpty(UserSession.getPubPhoto())) {
                    tvPicHint.setVisibility(View.GONE);
                    picturePicker.loadImage(UserSession.getPubPhoto());
                } else {
                    picturePicker.refreshViews();
                    tvPicHint.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Must run before showMasterInfo, which writes into these views and the picker. The step
     * diagram is hidden when locked is set and otherwise shows the titles from
     * become_master_steps.
     */
    private void initViews() {
        stateDiagram = (StateDiagramView) rootView.findViewById(R.id.state_diagram);
        if (BecomeMasterActivity.locked) {
            stateDiagram.setVisibility(View.GONE);
        } else {
            stateDiagram.setVisibility(View.VISIBLE);
            String[] titles = getResources().getStringArray(R.array.become_master_steps);
            stateDiagram.setTitle(titles);
        }

        avatarView = (CircleImageView) rootView.findViewById(R.id.cv_avatar_user_info);
        tvUserName = (TextView) rootView.findViewById(R.id.tv_username_user_info);
        tvPicHint = (TextView) rootView.findViewById(R.id.tv_pic_hint_become_master);

        etUnit = (EditText) rootView.findViewById(R.id.et_unit_become_master);
        etPost = (EditText) rootView.findViewById(R.id.et_post_become_master);
        etTitle = (EditText) rootView.findViewById(R.id.et_title_become_master);
        etUniversity = (EditText) rootView.findViewById(R.id.et_university_become_master);
        tvEducation = (TextView) rootView.findViewById(R.id.tv_education_become_master);
        etExperience = (EditText) rootView.findViewById(R.id.et_experience_become_master);
        etSubject = (EditText) rootView.findViewById(R.id.et_subject_become_master);
        tvAchievement = (TextView) rootView.findViewById(R.id.tv_achievement_become_master);
        tvCases = (TextView) rootView.findViewById(R.id.tv_cases_become_master);

        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.layout_pick_become_master);

        // The picker is given this fragment, and onActivityResult forwards request codes 500 to
        // 503 to it, so picture results go through this fragment.
        picturePicker = new ImagePickHelper(getActivity(), layout, 1);
        picturePicker.setCropEnabled(true);
        picturePicker.setWideAspect(true);
        picturePicker.setFragment(this);
        picturePicker.setCallback(new BecomeMasterFragment2PickListener(this));

        // These three views route through onClick below. The text fields have no listener and are
        // only read at validation time.
        tvEducation.setOnClickListener(this);
        tvAchievement.setOnClickListener(this);
        tvCases.setOnClickListener(this);
    }

    /**
     * The listener that handles the chosen item is a separate callback object that receives this
     * fragment.
     */
    private void showEducationDialog() {
        if (educationDialog == null) {
            educationDialog = new ItemListDialog(getActivity());
            educationDialog.setDialogTitle(getString(R.string.str_bachelor));
            educationDialog.setItems(educationOptions);
            educationDialog.setItemListener(new BecomeMasterEducationCallback(this));
        }
        educationDialog.show();
    }

    /**
     * Draft send to saveExpertSecondTempUrl, using the same profile and ability keys as
     * submitProfile. Education goes as a decimal string, so level 3 becomes "3".
     */
    final void submitMaster() {
        // update master info
        HttpProtocolTask task = new HttpProtocolTask();
        HashMap<String, String> params = new HashMap<String, String>();
        // profile
        params.put("unit", unit);
        params.put("post", post);
        params.put("title", title);
        params.put("university", university);
        params.put("education", "" + educationLevel);
        params.put("experience", experience);
        // ability
        params.put("subject", subject);
        params.put("achievement", achievement);
        params.put("cases", cases);

        // With no picture the pubPhoto key is left out of the map entirely rather than sent empty.
        if (picturePicker.getCount() > 0) {
            params.put("pubPhoto", picturePicker.getImagePaths());
        }
        task.setParams(params);
        task.setUrl(ApiEndpoints.saveExpertSecondTempUrl);
        task.setResponseClass(BaseResponse.class);

        TaskUtil.TaskThread thread = TaskUtil.startTask(task, new BecomeMasterFragment2UpdateCallback(this));
        // The thread is registered with the base fragment before it is started.
        trackThread(thread);
        startThread(thread);
    }

    /**
     * The return value is inverted: true means error. Every field is copied first, so the string
     * members are current even when the check fails. The check rejects only a fully empty form,
     * meaning all nine texts are empty and there is no image. Example: if only experience is
     * "100", the experience_hint toast shows and the method returns true. If only unit is "X", it
     * returns false.
     */
    private boolean validateAll() {
        boolean error = true;
        int imageCount = picturePicker.getCount();
        unit = etUnit.getText().toString().trim();
        post = etPost.getText().toString().trim();
        title = etTitle.getText().toString().trim();
        university = etUniversity.getText().toString().trim();
        educationText = tvEducation.getText().toString().trim();
        experience = etExperience.getText().toString().trim();
        subject = etSubject.getText().toString().trim();
        achievement = tvAchievement.getText().toString().trim();
        cases = tvCases.getText().toString().trim();

        if (TextUtils.isEmpty(unit)
                && TextUtils.isEmpty(post)
                && TextUtils.isEmpty(title)
                && TextUtils.isEmpty(university)
                && TextUtils.isEmpty(educationText)
                && TextUtils.isEmpty(experience)
                && TextUtils.isEmpty(subject)
                && TextUtils.isEmpty(achievement)
                && TextUtils.isEmpty(cases)
                && imageCount == 0) {
            ToastUtil.showToast(R.string.empty_applications);
        } else {
            // Experience is optional for a draft, but when given it must lie in 1..99.
            if (!TextUtils.isEmpty(experience)) {
                int exp = Integer.parseInt(experience);
                if (exp <= 0 || exp > 99) {
                    ToastUtil.showToast(R.string.experience_hint);
                    return error;
                }
            }
            error = false;
        }

        return error;
    }

    /**
     * Sends nothing and shows no message when masterForm is null. Otherwise it merges this page's
     * fields with masterForm's and posts to updateExpertInfoUrl, and sex is sent as a string. The
     * task itself is passed to the callback.
     */
    private void submitFullApply() {
        if (masterForm != null) {
            HttpProtocolTask task = new HttpProtocolTask();
            HashMap<String, String> params = new HashMap<String, String>();
            if (picturePicker.getCount() > 0) {
                params.put("pubPhoto", picturePicker.getImagePaths());
            }

            params.put("unit", unit);
            params.put("post", post);
            params.put("title", title);
            params.put("university", university);
            params.put("education", "" + educationLevel);
            params.put("experience", experience);

            // ability
            params.put("subject", subject);
            params.put("achievement", achievement);
            params.put("cases", cases);

            params.put("freePicture", masterForm.freePicture);
            params.put("facePhoto", masterForm.facePhoto);
            params.put("trueName", masterForm.trueName);
            params.put("sex", "" + masterForm.sex);
            params.put("email", masterForm.email);
            params.put("province", masterForm.province);
            params.put("city", masterForm.city);
            params.put("area", masterForm.area);
            params.put("liveLocation", masterForm.liveLocation);
            params.put("appointmentTimeDesc", masterForm.appointmentTimeDesc);
            params.put("introduction", masterForm.introduction);

            task.setParams(params);
            task.setUrl(ApiEndpoints.updateExpertInfoUrl);
            task.setResponseClass(BaseResponse.class);

            TaskUtil.TaskThread thread = TaskUtil.startTask(task, new BecomeMasterInfoSaveCallback(this, task));
            trackThread(thread);
            startThread(thread);
        }
    }

    /**
     * When locked is set it takes the full-application path. Otherwise it posts only this page's
     * fields to saveExpertSecondUrl, with the task passed to the callback.
     */
    final void submitProfile() {
        if (BecomeMasterActivity.locked) {
            submitFullApply();
        } else {
            // update master info
            HttpProtocolTask task = new HttpProtocolTask();
            HashMap<String, String> params = new HashMap<String, String>();
            // profile
            params.put("unit", unit);
            params.put("post", post);
            params.put("title", title);
            params.put("university", university);
            params.put("education", "" + educationLevel);
            params.put("experience", experience);
            // ability
            params.put("subject", subject);
            params.put("achievement", achievement);
            params.put("cases", cases);

            if (picturePicker.getCount() > 0) {
                params.put("pubPhoto", picturePicker.getImagePaths());
            }

            task.setParams(params);
            task.setUrl(ApiEndpoints.saveExpertSecondUrl);
            task.setResponseClass(BaseResponse.class);
            TaskUtil.TaskThread thread = TaskUtil.startTask(task, new BecomeMasterExtraInfoCallback(this, task));
            trackThread(thread);
            startThread(thread);
        }
    }

    /**
     * Updates pubPhoto in the cached login info only when the picker holds an image, then stores
     * the info in both the session and preferences. It does nothing when no login info exists.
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
     * Returns true when valid, the opposite of validateAll. Fields are checked in screen order and
     * only the first missing one gets a toast. The picture is not required here.
     */
    private boolean validateProfile() {
        boolean valid = false;

        unit = etUnit.getText().toString().trim();
        post = etPost.getText().toString().trim();
        title = etTitle.getText().toString().trim();
        university = etUniversity.getText().toString().trim();
        educationText = tvEducation.getText().toString().trim();
        experience = etExperience.getText().toString().trim();
        subject = etSubject.getText().toString().trim();
        achievement = tvAchievement.getText().toString().trim();
        cases = tvCases.getText().toString().trim();

        if (TextUtils.isEmpty(unit)) {
            ToastUtil.showToast(R.string.hint_unit_become_master);
        } else if (TextUtils.isEmpty(post)) {
            ToastUtil.showToast(R.string.hint_post_become_master);
        } else if (TextUtils.isEmpty(title)) {
            ToastUtil.showToast(R.string.hint_title_become_master);
        } else if (TextUtils.isEmpty(university)) {
            ToastUtil.showToast(R.string.hint_university_become_master);
        } else if (TextUtils.isEmpty(educationText)) {
            ToastUtil.showToast(R.string.hint_education_become_master);
        } else if (TextUtils.isEmpty(experience)) {
            ToastUtil.showToast(R.string.hint_experience_become_master);
        } else {
            // Example: an experience of "0" or "100" shows experience_hint, and the later fields
            // are not checked.
            int exp = Integer.parseInt(experience);
            if (exp <= 0 || exp > 99) {
                ToastUtil.showToast(R.string.experience_hint);
            } else if (TextUtils.isEmpty(subject)) {
                ToastUtil.showToast(R.string.hint_subject_become_master);
            } else if (TextUtils.isEmpty(achievement)) {
                ToastUtil.showToast(R.string.hint_achievement_become_master);
            } else if (TextUtils.isEmpty(cases)) {
                ToastUtil.showToast(R.string.hint_cases_become_master);
            } else {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Maps the server level to a label and to the level that is sent back. Example: 0 and 1 both
     * show educationOptions[0] and send 1, and 3 shows educationOptions[2]. Other values leave the
     * current text and level as they are. The educations array needs at least four entries.
     */
    private void setEducation(int level) {
        switch (level) {
            case 0:
            case 1:
                tvEducation.setText(educationOptions[0]);
                educationLevel = 1;
                break;
            case 2:
                tvEducation.setText(educationOptions[1]);
                educationLevel = 2;
                break;
            case 3:
                tvEducation.setText(educationOptions[2]);
                educationLevel = 3;
                break;
            case 4:
                tvEducation.setText(educationOptions[3]);
                educationLevel = 4;
                break;
            default:
                break;
        }
    }

    /**
     * Strict path. It needs the full profile, is blocked while uploadFailed is set, and otherwise
     * sends at once or defers as submitDirectly decides.
     */
    public void submit() {
        if (validateProfile()) {
            if (uploadFailed) {
                ToastUtil.showToast(R.string.master_reviewing);
            } else if (submitDirectly) {
                submitProfile();
            } else {
                pendingSubmit = true;
                showLoadingDialog();
            }
        }
    }

    /**
     * Draft path. The negation is needed because validateAll returns true on failure. The deferred
     * branch also sets savingDraft.
     */
    public void onSaveDraft() {
        if (!validateAll()) {
            if (uploadFailed) {
                ToastUtil.showToast(R.string.master_reviewing);
            } else if (submitDirectly) {
                submitMaster();
            } else {
                pendingSubmit = true;
                savingDraft = true;
                showLoadingDialog();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to a container. onCreateView returns the view, and the
        // framework adds it itself.
        rootView = inflater.inflate(R.layout.fragment_become_master_2, null, false);
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Loaded before initViews and showMasterInfo, because setEducation indexes this array.
        educationOptions = getResources().getStringArray(R.array.educations);

        // The order matters: the views and picker are created, then filled, then the swipe
        // listener is attached.
        initViews();
        showMasterInfo();
        initSlidingFinish();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker request codes. Any picker result clears uploadFailed and switches both submit paths
        // to the deferred branch. 502 and 503 also hide the picture hint.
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
                String achievement = data.getStringExtra("com.velmetia.oldmaster.string");
                if (!TextUtils.isEmpty(achievement)) {
                    tvAchievement.setText(achievement);
                    if (masterInfo != null) {
                        masterInfo.achievement = achievement;
                    }
                }
            }
        } else if (requestCode == 1) {
            if (data != null) {
                String cases = data.getStringExtra("com.velmetia.oldmaster.string");
                if (!TextUtils.isEmpty(cases)) {
                    tvCases.setText(cases);
                    if (masterInfo != null) {
                        masterInfo.cases = cases;
                    }
                }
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

    /**
     * Like setMasterInfo, this must be called before onCreateView for showMasterInfo to use it.
     */
    public void setMasterForm(BecomeMasterInfo form) {
        this.masterForm = form;
    }

    public void setMasterInfo(ExpertInfoResponse.MasterInfo masterInfo) {
        this.masterInfo = masterInfo;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Achievement opens ModeSelectActivity with int extra 1 and request code 0, and cases
        // opens it with extra 0 and code 1. These codes are what onActivityResult matches on. The
        // current text is passed along so the editor starts from it.
        switch (v.getId()) {
            case R.id.tv_education_become_master:
                showEducationDialog();
                break;
            case R.id.tv_achievement_become_master: {
                Intent intent = new Intent();
                // 设置Intent对象要启动的Activity：
                intent.setClass(getActivity(), ModeSelectActivity.class);
                // 绑定附加数据到Intent 对象上
                intent.putExtra("com.velmetia.oldmaster.int", 1);
                intent.putExtra("com.velmetia.oldmaster.string", tvAchievement.getText().toString().trim());
                // 启动Activity
                startActivityForResult(intent, 0);
            }
            break;
            case R.id.tv_cases_become_master: {
                Intent intent = new Intent();
                // 设置Intent对象要启动的Activity：
                intent.setClass(getActivity(), ModeSelectActivity.class);
                // 绑定附加数据到Intent 对象上
                intent.putExtra("com.velmetia.oldmaster.int", 0);
                intent.putExtra("com.velmetia.oldmaster.string", tvCases.getText().toString().trim());
                // 启动Activity
                startActivityForResult(intent, 1);
            }
            break;
            default:
                break;
        }
    }
}
