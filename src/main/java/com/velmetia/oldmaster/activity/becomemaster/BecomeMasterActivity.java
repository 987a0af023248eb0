/*
 * Drives a four-step expert application, showing one fragment per step in a single content frame
 * and moving between them as the fragments report back. onCreate reads the starting step, audit
 * status, lock flag and expert info from the intent, then finishes, loads the info from the
 * server, or shows the current step. Fragments call onAction or toStep to advance, which cycles
 * the step counter 1, 2, 3, 4 and back to 1; goBack steps backwards by popping the fragment back
 * stack. The title bar's action and skip buttons are relabelled, shown or hidden at each move, and
 * the static locked flag changes which buttons and handlers apply.
 */
package com.velmetia.oldmaster.activity.becomemaster;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.BaseActivity;
import com.velmetia.oldmaster.activity.setting.ModifyMobileActivity;
import com.velmetia.oldmaster.callback.OnActionListener;
import com.velmetia.oldmaster.dialog.ActionCallback;
import com.velmetia.oldmaster.dialog.PhoneVerifyPopup;
import com.velmetia.oldmaster.fragment.BecomeMasterFragment1;
import com.velmetia.oldmaster.fragment.BecomeMasterFragment2;
import com.velmetia.oldmaster.fragment.BecomeMasterFragment3;
import com.velmetia.oldmaster.fragment.BecomeMasterFragment4;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;
import com.velmetia.oldmaster.task.protocol.data.ExpertInfoResponse;
import com.velmetia.oldmaster.task.utils.TaskUtil;
import com.velmetia.oldmaster.task.utils.TaskUtil.TaskThread;

import java.util.HashMap;

/**
 * "Step by step" expert audit activity.
 */
public class BecomeMasterActivity extends BaseActivity implements
        OnActionListener, ActionCallback,
        com.velmetia.oldmaster.fragment.OnStepListener,
        com.velmetia.oldmaster.fragment.OnActionListener {
    /**
     * Static, so its value outlives this activity and is shared by every use of the class;
     * onCreate resets it from the intent, and finishing step 3 sets it true. While true the skip
     * button stays hidden and subtitle clicks submit step 2.
     */
    public static boolean locked = false;
    public static BecomeMasterActivity instance = null;
    /**
     * Also static; onCreate overwrites them only when the intent carries non-empty values, so
     * earlier values otherwise persist.
     */
    public static String eventLabel = "";
    public static String eventPage = "";
    /**
     * Passed as the origin extra when opening ModifyMobileActivity.
     */
    private String tag = BecomeMasterActivity.class.getSimpleName();
    /**
     * Current step, 1 to 4; any other value shows no fragment and makes advanceStep and
     * submitCurrentStep do nothing.
     */
    private int step = 1;
    private int auditStatus = 0;
    private String from = "";
    /**
     * Bundle holding the expert info under the object key; the fragments for steps 1 to 3 get the
     * info taken out of it, while step 4 gets the bundle itself.
     */
    private Bundle arguments;
    ExpertInfoResponse.MasterInfo masterInfo;
    private TextView actionButton;
    private TextView skipButton;
    BecomeMasterFragment1 step1Fragment;
    private BecomeMasterFragment2 step2Fragment;
    private BecomeMasterFragment3 step3Fragment;
    private BecomeMasterFragment4 step4Fragment;
    PhoneVerifyPopup dialog = null;
    private String title = "";
    private final int baseValue = 0;

    /**
     * Replace the content with the given fragment and add it to the back stack.
     */
    private void showFragment(Fragment fragment) {
        // Adding each replacement to the back stack lets updateButtons pop back to the previous
        // step's fragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_content, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Verify captcha while changing mobile.
     */
    private void verifyCaptcha(String mobile, String captcha) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("captcha", captcha);
        params.put("mobile", mobile);

        HttpProtocolTask task = new HttpProtocolTask();
        task.setUrl(ApiEndpoints.wxBindMobileUrl);
        task.setParams(params);
        task.setResponseClass(BaseResponse.class);
        // The thread is registered with addThread before runTask starts it.
        TaskThread thread = TaskUtil.startTask(task, new MobileBindCallback(
                this, mobile));
        addThread(thread);
        runTask(thread);
    }

    /**
     * Send captcha request to server.
     */
    private void sendCaptcha(String mobile) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("serviceType", "4");
        params.put("mobile", mobile);

        HttpProtocolTask task = new HttpProtocolTask();
        task.setUrl(ApiEndpoints.sendSmsUrl);
        task.setParams(params);
        task.setResponseClass(BaseResponse.class);
        addThread(TaskUtil.startTask(task, new ApplyResultCallback(this)));
    }

    /**
     * Load expert info from server.
     */
    private void loadExpertInfo() {
        // Sends an empty parameter map; the reply is parsed as ExpertInfoResponse and handed,
        // together with the task, to MasterAuditCallback.
        HashMap<String, String> params = new HashMap<String, String>();

        HttpProtocolTask task = new HttpProtocolTask();
        task.setUrl(ApiEndpoints.expertInfoUrl);
        task.setParams(params);
        task.setResponseClass(ExpertInfoResponse.class);
        TaskThread thread = TaskUtil.startTask(task, new MasterAuditCallback(
                this, task));
        addThread(thread);
        runTask(thread);
    }

    /**
     * Show current step of expert audit.
     */
    final void showCurrentStep() {
        // Fragments and the arguments bundle are recreated on every call, dropping earlier
        // instances. advanceStep and onSubtitleClick use these fields, so this must run first.
        arguments = new Bundle();
        arguments.putSerializable("com.velmetia.oldmaster.object", masterInfo);
        step1Fragment = new BecomeMasterFragment1();
        step2Fragment = new BecomeMasterFragment2();
        step3Fragment = new BecomeMasterFragment3();
        step4Fragment = new BecomeMasterFragment4();

        // Only step 4 gets the whole bundle as fragment arguments, with the audit status added,
        // and it also hides the action button.
        switch (step) {
            case 1:
                step1Fragment
                        .setExpertInfo((ExpertInfoResponse.MasterInfo) arguments
                                .getSerializable("com.velmetia.oldmaster.object"));
                showFragment(step1Fragment);
                break;
            case 2:
                step2Fragment
                        .setMasterInfo((ExpertInfoResponse.MasterInfo) arguments
                                .getSerializable("com.velmetia.oldmaster.object"));
                showFragment(step2Fragment);
                break;
            case 3:
                step3Fragment
                        .setMasterInfo((ExpertInfoResponse.MasterInfo) arguments
                                .getSerializable("com.velmetia.oldmaster.object"));
                showFragment(step3Fragment);
                break;
            case 4:
                arguments.putInt("com.velmetia.oldmaster.auditstatus", auditStatus);
                step4Fragment.setArguments(arguments);
                actionButton.setVisibility(View.GONE);
                showFragment(step4Fragment);
                break;
        }
    }

    /**
     * Update text of action buttons within current step.
     */
    private void updateButtons() {
        // Sets the action button for the step just returned to: step 3 shows the apply label,
        // every other step shows submit and is made visible; step 1 also clears the subtitle.
        if (step == 3) {
            actionButton.setText(R.string.title_apply_expert);
        } else {
            actionButton.setText(R.string.btn_submit);
            actionButton.setVisibility(View.VISIBLE);
        }
        if (step == 1) {
            actionButton.setVisibility(View.VISIBLE);
            this.setSubtitleText("");
        }

        // Popping the back stack brings back the previous step's fragment, which goBack has
        // already made current. Example: from step 3, goBack sets step 2, the button reads submit
        // again and step 2's fragment reappears.
        getSupportFragmentManager().popBackStack();

    }

    /**
     * Bind the title bar buttons.
     */
    private void initViews() {
        actionButton = (TextView) findViewById(R.id.text_actionTitle);
        skipButton = (TextView) findViewById(R.id.button_skip);
        skipButton.setOnClickListener(new SaveDraftClickListener(this));
        actionButton.setOnClickListener(new SubmitClickListener(this));

        // A locked flow hides the skip button from the start.
        if (locked)
            skipButton.setVisibility(View.GONE);
    }

    /**
     * Save current step as a draft.
     */
    final void saveDraft() {
        // Steps 3 and 4 have no draft.
        switch (step) {
            case 1:
                step1Fragment.onSaveDraft();
                break;
            case 2:
                step2Fragment.onSaveDraft();
                break;
        }
    }

    /**
     * Submit current step.
     */
    final void submitCurrentStep() {
        // Step 4 has nothing to submit.
        switch (step) {
            case 1:
                step1Fragment.submit();
                break;
            case 2:
                step2Fragment.submit();
                break;
            case 3:
                step3Fragment.submit();
                break;
        }
    }

    /**
     * Advance expert audit step.
     */
    private void advanceStep() {
        // Skip button visibility follows locked before the step-specific changes below, which may
        // hide it again.
        if (locked)
            skipButton.setVisibility(View.GONE);
        else
            skipButton.setVisibility(View.VISIBLE);
        switch (step) {
            case 1:
                step++;
                step2Fragment
                        .setMasterInfo((ExpertInfoResponse.MasterInfo) arguments
                                .getSerializable("com.velmetia.oldmaster.object"));
                actionButton.setText(R.string.btn_submit);
                // In a locked flow step 2 is filled from step 1's request data, the action button
                // is hidden, and the subtitle becomes the way to submit step 2, as onSubtitleClick
                // shows.
                if (locked) {
                    actionButton.setVisibility(View.GONE);
                    step2Fragment.setMasterForm(step1Fragment.getRequestInfo());
                    setSubtitle(R.string.tag_base3);
                } else
                    actionButton.setVisibility(View.VISIBLE);
                showFragment(step2Fragment);
                break;
            case 2:
                step++;
                actionButton.setText(R.string.title_apply_expert);
                skipButton.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
                step3Fragment
                        .setMasterInfo((ExpertInfoResponse.MasterInfo) arguments
                                .getSerializable("com.velmetia.oldmaster.object"));
                showFragment(step3Fragment);
                break;
            // Finishing step 3 locks the flow, so from then on skip stays hidden and onAction
            // keeps the current bundle.
            case 3:
                step++;
                locked = true;
                actionButton.setVisibility(View.GONE);
                skipButton.setVisibility(View.GONE);
                step4Fragment.setArguments(arguments);
                showFragment(step4Fragment);
                break;
            // Step 4 wraps round to step 1, putting audit status 1 into the bundle before step 1
            // is shown again.
            case 4:
                step = 1;
                actionButton.setText(R.string.btn_submit);
                actionButton.setVisibility(View.VISIBLE);
                arguments.putInt("com.velmetia.oldmaster.auditstatus", 1);
                step1Fragment
                        .setExpertInfo((ExpertInfoResponse.MasterInfo) arguments
                                .getSerializable("com.velmetia.oldmaster.object"));
                showFragment(step1Fragment);
                break;
        }
    }

    /**
     * Open modify mobile page.
     */
    private void openModifyMobile() {
        Intent intent = new Intent();
        intent.putExtra("serviceType", 4);
        intent.putExtra("com.velmetia.oldmaster.from", tag);
        intent.setClass(this, ModifyMobileActivity.class);
        // Request code 0 is the one onActivityResult checks for the isExpert flag.
        this.startActivityForResult(intent, 0);
    }

    /**
     * Clears the field after dismissing, so repeated calls do nothing and the null check in
     * onKeyDown treats the popup as gone.
     */
    final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onAction(int action, Bundle data) {
        // The action code is not used; when unlocked the fragment's bundle replaces the current
        // arguments, and when locked the existing bundle is kept.
        if (!locked) {
            arguments = data;
        }
        advanceStep();
    }

    @Override
    public void onResult(String mobile, String captcha) {
        verifyCaptcha(mobile, captcha);
    }

    @Override
    public void onSendCaptcha(String mobile) {
        sendCaptcha(mobile);
    }

    @Override
    protected void goBack() {
        // Only steps 2 and 3 go back one step; from step 1 or step 4 the activity finishes
        // instead.
        if (step != 1 && step != 4) {
            step--;
            updateButtons();
        } else {
            finish();
        }
    }

    @Override
    protected void onSubtitleClick() {
        // Step 2's submit is reachable from the subtitle only while locked, the case in which
        // advanceStep hid the action button.
        if (locked)
            step2Fragment.submit();
    }

    @Override
    public void onBack() {
        goBack();
    }

    @Override
    public void onAction() {
        openModifyMobile();
    }

    @Override
    public void toStep(int step, Bundle data) {
        // The step number is passed as the action code, which onAction does not use, so this
        // advances from the current step rather than jumping to the given one.
        onAction(step, data);
    }

    @Override
    public void onCancel() {
        dismissDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 0:
                // Finishes only when the returned intent carries isExpert set to true; a missing
                // intent or a false flag leaves this screen open.
                if (intent != null
                        && intent.getBooleanExtra("isExpert", false))
                    finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        masterInfo = (ExpertInfoResponse.MasterInfo) intent
                .getSerializableExtra("com.velmetia.oldmaster.object");
        // Defaults are step 1, audit status 1 and unlocked.
        step = intent.getIntExtra("com.velmetia.oldmaster.int", 1);
        auditStatus = intent.getIntExtra("com.velmetia.oldmaster.auditstatus", 1);
        from = intent.getStringExtra("com.velmetia.oldmaster.from");
        locked = intent.getBooleanExtra("com.velmetia.oldmaster.boolean", false);
        title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(intent.getStringExtra("eventLabel")))
            eventLabel = intent.getStringExtra("eventLabel");
        if (!TextUtils.isEmpty(intent.getStringExtra("eventPage")))
            eventPage = intent.getStringExtra("eventPage");

        // A non-empty title goes into a title bar with an empty subtitle; otherwise the empty
        // title string resource is used.
        if (!TextUtils.isEmpty(title))
            setTitleBarWithSubtitle(title, R.layout.titlebar_master, "", false,
                    R.id.ll_root_view);
        else
            setContentWithBar(R.string.empty, R.layout.titlebar_master, 0, false,
                    R.id.ll_root_view);
        instance = this;
        initViews();
        // With no origin and no expert info there is nothing to show, so the activity finishes; a
        // jpush origin requests the info from the server instead of showing a step here; any other
        // case shows the starting step at once.
        if (TextUtils.isEmpty(from) && masterInfo == null)
            finish();
        else if ("jpush".equals(from))
            loadExpertInfo();
        else
            showCurrentStep();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses any open popup as the activity is destroyed.
        dismissDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always counts as handled: it closes an open popup if there is one, and otherwise
        // steps back through goBack. Other keys go to the default handling.
        boolean backTaken = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialog != null && dialog.isShowing())
                dismissDialog();
            else
                goBack();
        } else
            backTaken = super.onKeyDown(keyCode, event);
        return backTaken;
    }

}
