/*
 * Shows one appointment's detail screen. The id comes from the intent extras, the appointment is
 * fetched from the server, and the result is bound into a list header whose sections and buttons
 * are chosen by appointmentState and by whether the viewer is the expert. Clicks open popups or
 * dialogs, and the dialogs get separate callback objects that receive this activity. Each server
 * request is an HttpProtocolTask carrying appointmentId, started with TaskUtil.startTask and
 * registered with addThread. pendingRefresh triggers a reload in onResume, and hideAllViews runs
 * before each reload because the binding code mostly turns views on and rarely hides them.
 */
package com.velmetia.oldmaster.activity.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.BaseActivity;
import com.velmetia.oldmaster.activity.wallet.PayPasswordActivity;
import com.velmetia.oldmaster.adapter.DetailAdapter;
import com.velmetia.oldmaster.dialog.InputConfirmDialog;
import com.velmetia.oldmaster.dialog.ItemPopup;
import com.velmetia.oldmaster.dialog.ItemPopupListener;
import com.velmetia.oldmaster.dialog.OnTipConfirmListener;
import com.velmetia.oldmaster.dialog.OptionInputDialog;
import com.velmetia.oldmaster.dialog.OptionPopup;
import com.velmetia.oldmaster.dialog.OptionPopupListener;
import com.velmetia.oldmaster.dialog.SimpleDialog;
import com.velmetia.oldmaster.dialog.ThreeChoiceDialog;
import com.velmetia.oldmaster.dialog.TipPopup;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshBase;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshListView;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;
import com.velmetia.oldmaster.task.protocol.data.GetAppointmentInfoResponse;
import com.velmetia.oldmaster.task.protocol.data.GetOrderParamsResponse;
import com.velmetia.oldmaster.task.utils.TaskUtil;
import com.velmetia.oldmaster.utils.DateUtil;
import com.velmetia.oldmaster.utils.ImageLoaderManager;
import com.velmetia.oldmaster.utils.Logger;
import com.velmetia.oldmaster.utils.QrCodeUtil;
import com.velmetia.oldmaster.utils.ToastUtil;
import com.velmetia.oldmaster.utils.UserSession;
import com.velmetia.oldmaster.view.CircleImageView;
import com.velmetia.oldmaster.view.StateDiagramView;
import com.wx.zxing.activity.CaptureActivity;

import java.util.HashMap;

/**
 * The popup listener interfaces are served by onTitleClick, which dials the number it is given,
 * and onClose, which dismisses every popup.
 */
public class AppointmentDetailActivity extends BaseActivity implements View.OnClickListener, OnTipConfirmListener,
        OptionPopupListener, ItemPopupListener {

    /**
     * These three dialogs are created lazily on first use and then reused. Their texts and
     * listeners are replaced on every show.
     */
    ThreeChoiceDialog choiceDialog;
    OptionInputDialog inputDialog;
    InputConfirmDialog payPasswordDialog;
    LinearLayout compensateLayout;
    private TextView contactButton;
    TextView compensateButton;
    /**
     * Used to create and register the WeChat API in launchWxPay, and compared with the appId
     * returned in the order params. If the two differ, no payment request is sent.
     */
    public static String wxAppId = "YOUR_WECHAT_APP_ID";
    PullToRefreshListView listView;
    /**
     * The field is static, so other classes can reach the current detail screen, for example to
     * call onAppointmentStateChanged.
     */
    public static AppointmentDetailActivity instance = null;
    private StateDiagramView stateDiagram;
    private ImageView statusIcon;
    private TextView statusHint;
    private TextView appointmentIdText;
    private TextView createTimeText;
    private TextView stateDescText;
    private LinearLayout expertLayout;
    private CircleImageView expertAvatar;
    private TextView expertTitle;
    private TextView expertName;
    private TextView expertPrice;
    private CircleImageView userAvatar;
    private TextView userTitle;
    private TextView userName;
    private TextView userPrice;
    private LinearLayout actionLayout;
    private TextView cancelButton;
    private TextView refundButton;
    private LinearLayout qrLayout;
    private ImageView qrCodeImage;
    private TextView rateButton;
    private TextView complaintButton;
    private TextView submitButton;
    private LinearLayout userLayout;
    private LinearLayout cancelReasonLayout;
    private TextView cancelReasonLabel;
    private TextView reasonText;
    private LinearLayout userEvalLayout;
    private TextView userEvalText;
    private EditText evalInput;
    private View divider;

    private LinearLayout cameraTab;
    private ImageView cameraIcon;
    private LinearLayout passwordTab;
    private ImageView passwordIcon;

    private LinearLayout actionBar;
    private TextView placeButton;
    private TextView questionButton;
    private TextView payButton;

    /**
     * Read from the "appointmentId" extra and sent as a string parameter in every request this
     * screen makes. Bundle.getInt returns 0 when the extras exist but this key is missing.
     */
    private int appointmentId;
    private ItemPopup contactDialog;
    private TipPopup placeDialog;
    private OptionPopup questionDialog;
    /**
     * Set by bindAppointment. It is read by the click handlers, the popups, showInputDialog and
     * onSubtitleClick.
     */
    GetAppointmentInfoResponse.AppointmentInfo appointmentInfo;
    private LinearLayout refundSection;
    private TextView refundSubmitButton;
    private TextView refundCancelButton;
    private TextView refundStatusText;
    private TextView refundDetailButton;
    private TextView refundRetryButton;
    private TextView refundNoteText;
    private TextView refundHintText;

    private String logTag = AppointmentDetailActivity.class.getSimpleName();

    /**
     * 0 selects camera pay, which requests WeChat order params on submit. 1 selects password pay.
     * The default 0 matches the camera check icon that initViews makes visible.
     */
    private int selectedPayMode = 0;
    /**
     * Refreshed from UserSession's login info each time submit is pressed in password mode, and
     * also from the PayPasswordActivity result.
     */
    private boolean hasPayPassword;

    /**
     * actionType is passed to both side listeners. The click handlers use 1 to abort during show
     * states 1 or 2, 2 for a refund, and 3 to offer setting a pay password.
     */
    private void showChoiceDialog(int actionType, String title, String cancelText, String confirmText) {
        if (choiceDialog == null) {
            choiceDialog = new ThreeChoiceDialog(this);
        }
        choiceDialog.setTexts(title, cancelText, confirmText);
        choiceDialog.setLeftColor(getResources().getColor(R.color.main_bg));
        // New listener objects are made on every call, so a reused dialog always carries the
        // latest actionType.
        choiceDialog.setLeftListener(new AppointmentStepCallback(this, actionType));
        choiceDialog.setRightListener(new AppointmentDialogCallback(this, actionType));
        // A new dismiss listener is attached on each show as well.
        choiceDialog.setOnDismissListener(new AppointmentDismissListener(this));
        choiceDialog.show();
    }

    /**
     * inputType selects the purpose. onClick uses 1 for a cancel reason, 2 for abort-pay with a
     * price hint, and 3 for compensation with a prefilled amount.
     */
    private void showInputDialog(int inputType, String title, String subtitle, String defaultValue, String hint, String cancelText, String confirmText) {
        if (inputDialog == null) {
            inputDialog = new OptionInputDialog(this);
        }
        inputDialog.setData(title, subtitle, defaultValue, hint, cancelText, confirmText);
        inputDialog.setPositiveTextColor(getResources().getColor(R.color.main_bg));
        // Options appear only for inputType 2 when payType is not 1. Types 1 and 3 never show
        // them. Requires appointmentInfo to be loaded.
        if (2 == inputType) {
            if (1 == appointmentInfo.payType) {
                inputDialog.setShowOptions(false);
            } else {
                inputDialog.setShowOptions(true);
            }
        } else {
            inputDialog.setShowOptions(false);
        }
        // The confirm listener does not receive inputType. Only the input listener below is given
        // it.
        inputDialog.setConfirmListener(new AppointmentInputConfirmCallback(this));
        // The input listener is rebuilt per call with this hint and inputType, so a
        // reused dialog reports the latest type.
        inputDialog.setInputListener(new AppointmentInputCallback(this, hint, inputType));
        inputDialog.show();
    }

    /**
     * Used only for entering the pay password, when password pay is selected and the user already
     * has one. The cancel side gets AppointmentEmptyDialogCallback, and the confirm side gets
     * AppointmentPayPasswordCallback.
     */
    private void showConfirmDialog(String title, String message, String cancelText, String confirmText) {
        if (payPasswordDialog == null) {
            payPasswordDialog = new InputConfirmDialog(this);
        }
        payPasswordDialog.setData(title, message, cancelText, confirmText);
        payPasswordDialog.setPositiveTextColor(getResources().getColor(R.color.main_bg));
        payPasswordDialog.setCancelListener(new AppointmentEmptyDialogCallback(this));
        payPasswordDialog.setConfirmListener(new AppointmentPayPasswordCallback(this));
        payPasswordDialog.show();
    }

    /**
     * Both conditions must hold: the WeChat client is installed, and its supported API level is at
     * least the OpenSDK constant PAY_SUPPORTED_SDK_INT that marks payment support.
     */
    private static boolean isWxReady(com.tencent.mm.opensdk.openapi.IWXAPI wxApi) {
        return wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
    }

    /**
     * Stores the info for later clicks and popups, drops the popups built from the old info,
     * then fills the header. The expert and user layouts are mutually exclusive.
     */
    void bindAppointment(GetAppointmentInfoResponse.AppointmentInfo appointmentInfo) {
        this.appointmentInfo = appointmentInfo;
        dismissPopups();
        // The status icon is only ever turned on here, for state 6. hideAllViews has already
        // hidden it before each reload.
        if (6 == appointmentInfo.appointmentState) {
            statusIcon.setVisibility(View.VISIBLE);
        }
        // The diagram index is one above appointmentShowState. For example, a show state of 0 sets
        // diagram state 1.
        stateDiagram.setState(appointmentInfo.appointmentShowState + 1);
        appointmentIdText.setText(appointmentInfo.id + "");
        // An empty createTime or state description leaves the text view's previous contents in
        // place.
        if (!TextUtils.isEmpty(appointmentInfo.createTime)) {
            createTimeText.setText(appointmentInfo.createTime);
        }
        if (!TextUtils.isEmpty(appointmentInfo.appointmentStateDesc)) {
            stateDescText.setText(appointmentInfo.appointmentStateDesc);
        }
        if (appointmentInfo.isExpert) {
            expertLayout.setVisibility(View.VISIBLE);
            userLayout.setVisibility(View.GONE);
            expertTitle.setText(appointmentInfo.title);
            if (!TextUtils.isEmpty(appointmentInfo.facePhoto)) {
                ImageLoaderManager.getInstance().displayFallback(appointmentInfo.facePhoto, expertAvatar);
            }
            expertName.setText(appointmentInfo.showName);
            // The price is converted to a string and inserted into the appointment_list_item_price
            // format.
            expertPrice.setText(String.format(getString(R.string.appointment_list_item_price), appointmentInfo.price + ""));
        } else {
            expertLayout.setVisibility(View.GONE);
            userLayout.setVisibility(View.VISIBLE);
            userTitle.setText(appointmentInfo.title);
            if (!TextUtils.isEmpty(appointmentInfo.facePhoto)) {
                ImageLoaderManager.getInstance().displayFallback(appointmentInfo.facePhoto, userAvatar);
            }
            userName.setText(appointmentInfo.showName);
            userPrice.setText(String.format(getString(R.string.appointment_list_item_price), appointmentInfo.price + ""));
        }
        // Buttons are chosen only after the header views are filled.
        updateButtons(appointmentInfo);
        // canCompensated 0 hides the compensation views and 1 shows them. Any other value leaves
        // them as hideAllViews left them, which is hidden.
        if (appointmentInfo.canCompensated == 0) {
            compensateLayout.setVisibility(View.GONE);
            compensateButton.setVisibility(View.GONE);
        } else if (1 == appointmentInfo.canCompensated) {
            compensateLayout.setVisibility(View.VISIBLE);
            compensateButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the order params fetched by requestPayParams and hands them to the WeChat client as a
     * PayReq.
     */
    void launchWxPay(GetOrderParamsResponse.OrderParamsInfo orderParamsInfo) {
        com.tencent.mm.opensdk.openapi.IWXAPI wxApi = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(this, wxAppId);
        wxApi.registerApp(wxAppId);
        // Returns with a toast when the client is missing or too old to pay.
        if (!isWxReady(wxApi)) {
            ToastUtil.showToast("微信客户端未安装，请确认");
            return;
        }
        // Returns silently, with no toast, when the server's appId does not match wxAppId.
        if (!wxAppId.equals(orderParamsInfo.appId)) {
            return;
        }

        try {
            com.tencent.mm.opensdk.modelpay.PayReq paymentReq = new com.tencent.mm.opensdk.modelpay.PayReq();
            paymentReq.appId = wxAppId;
            paymentReq.partnerId = orderParamsInfo.partnerId;
            paymentReq.prepayId = orderParamsInfo.prepayId;
            paymentReq.packageValue = orderParamsInfo.wxPackage;
            paymentReq.nonceStr = orderParamsInfo.nonceStr;
            paymentReq.timeStamp = orderParamsInfo.timeStamp;
            paymentReq.sign = orderParamsInfo.sign;
            wxApi.sendReq(paymentReq);
            // Set only after sendReq returns without throwing. When the user comes back from
            // WeChat, onResume then reloads the appointment to pick up the payment result.
            pendingRefresh = true;
        } catch (Exception e) {
            Logger.debug(logTag, "异常：" + e.getMessage());
            Toast.makeText(this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Chooses the visible actions per appointmentState, branching on isExpert within most cases.
     * Each case only sets what it needs and relies on hideAllViews for everything else.
     * hideAllViews does not touch contactButton, payButton, placeButton or questionButton's text,
     * so those keep whatever an earlier bind set.
     */
    private void updateButtons(GetAppointmentInfoResponse.AppointmentInfo appointmentInfo) {
        switch (appointmentInfo.appointmentState) {
            // State 0: the expert gets no action bar. The user gets the bar without the contact
            // button.
            case 0:
                if (appointmentInfo.isExpert) {
                    questionButton.setText(getString(R.string.question_user));
                    actionBar.setVisibility(View.GONE);
                    return;
                }
                actionBar.setVisibility(View.VISIBLE);
                contactButton.setVisibility(View.GONE);
                return;
            case 1:
                actionBar.setVisibility(View.GONE);
                return;
            // State 2: the expert gets rate, complaint and the cancel/refund action layout. The
            // user gets the bar with the question button relabelled as scan code.
            case 2:
                if (appointmentInfo.isExpert) {
                    questionButton.setText(getString(R.string.question_user));
                    actionBar.setVisibility(View.VISIBLE);
                    contactButton.setVisibility(View.GONE);
                    payButton.setVisibility(View.GONE);
                    rateButton.setVisibility(View.VISIBLE);
                    complaintButton.setVisibility(View.VISIBLE);
                    actionLayout.setVisibility(View.VISIBLE);
                    return;
                }
                questionButton.setText(getString(R.string.scan_code));
                actionBar.setVisibility(View.VISIBLE);
                contactButton.setVisibility(View.GONE);
                rateButton.setVisibility(View.GONE);
                complaintButton.setVisibility(View.GONE);
                actionLayout.setVisibility(View.GONE);
                return;
            // State 3: the action bar is hidden for both roles. Only the user sees the cancel
            // reason.
            case 3:
                if (appointmentInfo.isExpert) {
                    questionButton.setText(getString(R.string.question_user));
                    actionBar.setVisibility(View.GONE);
                    return;
                }
                actionBar.setVisibility(View.GONE);
                cancelReasonLayout.setVisibility(View.VISIBLE);
                cancelReasonLabel.setText(getString(R.string.cancel_appointment));
                reasonText.setText(appointmentInfo.appointmentCancelReason);
                return;
            // State 4: the user sees the refund section with the pay-mode tabs, the QR layout and
            // a submit button labelled pay. onClick's submit branch acts only in this state.
            case 4:
                if (appointmentInfo.isExpert) {
                    refundSection.setVisibility(View.GONE);
                    questionButton.setText(getString(R.string.question_user));
                    actionBar.setVisibility(View.VISIBLE);
                    contactButton.setVisibility(View.GONE);
                    payButton.setVisibility(View.GONE);
                    rateButton.setVisibility(View.VISIBLE);
                    complaintButton.setVisibility(View.VISIBLE);
                    qrLayout.setVisibility(View.GONE);
                    submitButton.setVisibility(View.GONE);
                    return;
                }
                actionBar.setVisibility(View.GONE);
                refundSection.setVisibility(View.VISIBLE);
                refundStatusText.setText(getString(R.string.scan_code));
                refundSubmitButton.setVisibility(View.GONE);
                refundRetryButton.setVisibility(View.GONE);
                refundNoteText.setVisibility(View.GONE);
                refundHintText.setVisibility(View.GONE);
                qrLayout.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.VISIBLE);
                submitButton.setText(getString(R.string.pay));
                return;
            // State 5 shows the cancel reason for either role.
            case 5:
                actionBar.setVisibility(View.GONE);
                cancelReasonLayout.setVisibility(View.VISIBLE);
                cancelReasonLabel.setText(getString(R.string.cancel_appointment));
                reasonText.setText(appointmentInfo.appointmentCancelReason);
                return;
            // State 6 renders appointmentInfo.qrCode as a bitmap via QrCodeUtil for both roles.
            // Only the expert gets the contact button, relabelled to contact the student.
            case 6:
                if (appointmentInfo.isExpert) {
                    questionButton.setText(getString(R.string.question_user));
                    actionBar.setVisibility(View.VISIBLE);
                    contactButton.setText(getResources().getString(R.string.contact_student));
                    contactButton.setVisibility(View.VISIBLE);
                    payButton.setVisibility(View.GONE);
                    qrCodeImage.setVisibility(View.VISIBLE);
                    qrCodeImage.setImageBitmap(QrCodeUtil.createQrBitmap(this, appointmentInfo.qrCode));
                    return;
                } else {
                    questionButton.setText(getString(R.string.scan_code));
                    actionBar.setVisibility(View.VISIBLE);
                    qrCodeImage.setVisibility(View.VISIBLE);
                    qrCodeImage.setImageBitmap(QrCodeUtil.createQrBitmap(this, appointmentInfo.qrCode));
                    return;
                }
            case 7:
                actionBar.setVisibility(View.GONE);
                return;
            case 8:
                actionBar.setVisibility(View.GONE);
                return;
            // State 9 is the evaluation step. Each role sees the evaluation input only while its
            // own evaluation is empty, with statusHint shown beside it. onSubtitleClick submits
            // only in this state. Evaluations that already exist are shown read-only. The expert's
            // evaluation reuses the cancel-reason layout with an evaluation label.
            case 9:
                if (appointmentInfo.isExpert) {
                    questionButton.setText(getString(R.string.question_user));
                    if (!TextUtils.isEmpty(appointmentInfo.evalutionExpertContent)) {
                        evalInput.setVisibility(View.GONE);
                        cancelReasonLayout.setVisibility(View.VISIBLE);
                        cancelReasonLabel.setText(getString(R.string.expert_evaluation));
                        reasonText.setText(appointmentInfo.evalutionExpertContent);
                        divider.setVisibility(View.VISIBLE);
                    } else {
                        evalInput.setVisibility(View.VISIBLE);
                        statusHint.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(appointmentInfo.evalutionUserContent)) {
                        userEvalLayout.setVisibility(View.VISIBLE);
                        userEvalText.setText(appointmentInfo.evalutionUserContent);
                    }
                } else {
                    questionButton.setText(getString(R.string.scan_code));
                    if (!TextUtils.isEmpty(appointmentInfo.evalutionExpertContent)) {
                        cancelReasonLayout.setVisibility(View.VISIBLE);
                        cancelReasonLabel.setText(getString(R.string.expert_evaluation));
                        reasonText.setText(appointmentInfo.evalutionExpertContent);
                    }
                    if (!TextUtils.isEmpty(appointmentInfo.evalutionUserContent)) {
                        evalInput.setVisibility(View.GONE);
                        userEvalLayout.setVisibility(View.VISIBLE);
                        userEvalText.setText(appointmentInfo.evalutionUserContent);
                    } else {
                        evalInput.setVisibility(View.VISIBLE);
                        statusHint.setVisibility(View.VISIBLE);
                    }
                }
                actionBar.setVisibility(View.VISIBLE);
                contactButton.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                rateButton.setVisibility(View.VISIBLE);
                complaintButton.setVisibility(View.VISIBLE);
                return;
            case 10:
                actionBar.setVisibility(View.GONE);
                return;
            // State 11 shows both evaluations read-only when present, with no input. The divider
            // appears only when the expert's evaluation exists.
            case 11:
                actionBar.setVisibility(View.VISIBLE);
                contactButton.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                rateButton.setVisibility(View.VISIBLE);
                complaintButton.setVisibility(View.VISIBLE);
                if (appointmentInfo.isExpert) {
                    questionButton.setText(getString(R.string.question_user));
                } else {
                    questionButton.setText(getString(R.string.scan_code));
                }
                if (!TextUtils.isEmpty(appointmentInfo.evalutionExpertContent)) {
                    cancelReasonLayout.setVisibility(View.VISIBLE);
                    cancelReasonLabel.setText(getString(R.string.expert_evaluation));
                    reasonText.setText(appointmentInfo.evalutionExpertContent);
                    divider.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(appointmentInfo.evalutionUserContent)) {
                    userEvalLayout.setVisibility(View.VISIBLE);
                    userEvalText.setText(appointmentInfo.evalutionUserContent);
                    return;
                }
                return;
            // States 7, 8, 10 and 12 to 17 only hide the action bar. Unknown states change
            // nothing.
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                actionBar.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    /**
     * Posts appointmentId and reason to compensateApplyUrl and parses the reply as a plain
     * BaseResponse. It is reached from the compensation input dialog's callbacks.
     */
    final void applyCompensation(String reason) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appointmentId", appointmentId + "");
        params.put("reason", reason);

        HttpProtocolTask task = new HttpProtocolTask();
        task.setUrl(ApiEndpoints.compensateApplyUrl);
        task.setParams(params);
        task.setResponseClass(BaseResponse.class);

        TaskUtil.TaskThread thread = TaskUtil.startTask(task, new AppointmentCompensateCallback(this));
        // Unlike loadAppointment, runTask is always called here.
        runTask(thread);
        addThread(thread);
    }

    @Override
    protected void onSubtitleClick() {
        super.onSubtitleClick();
        // Evaluation can be submitted only in state 9, the only state where the input may be
        // shown.
        if (9 == appointmentInfo.appointmentState) {
            checkEvaluationAndSubmit();
        }
    }

    @Override
    protected void onBottomBarClick() {
        super.onBottomBarClick();
        // Sets pendingRefresh and opens the scanner, so the screen reloads on return.
        openScanner();
    }

    /**
     * Sends the entered password as payPassword to accountPayUrl. The task is handed to
     * AppointmentPayCallback together with the activity.
     */
    final void payWithPassword(String password) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appointmentId", appointmentId + "");
        params.put("payPassword", password);
        HttpProtocolTask task = new HttpProtocolTask();
        task.setUrl(ApiEndpoints.accountPayUrl);
        task.setParams(params);
        task.setResponseClass(GetAppointmentInfoResponse.class);
        TaskUtil.TaskThread thread = TaskUtil.startTask(task, new AppointmentPayCallback(this, task));
        runTask(thread);
        addThread(thread);
    }

    /**
     * The header is inflated with no parent and later added to the list. Its own views are found
     * through detailHeader. statusIcon, statusHint, the action bar and its buttons are looked up
     * in the activity's content view.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View detailHeader = inflater.inflate(R.layout.layout_appointment_detail_header, null, false);
        statusIcon = (ImageView) findViewById(R.id.detail_status_icon);
        statusHint = (TextView) findViewById(R.id.detail_status_hint);
        appointmentIdText = (TextView) detailHeader.findViewById(R.id.detail_id_text);
        createTimeText = (TextView) detailHeader.findViewById(R.id.detail_create_time_text);
        stateDescText = (TextView) detailHeader.findViewById(R.id.detail_state_desc_text);
        stateDiagram = (StateDiagramView) detailHeader.findViewById(R.id.detail_state_diagram);
        // The diagram's step titles come from the appointment_state string array. bindAppointment
        // picks the step.
        stateDiagram.setTitle(getResources().getStringArray(R.array.appointment_state));
        expertLayout = (LinearLayout) detailHeader.findViewById(R.id.detail_expert_layout);
        expertLayout.setOnClickListener(this);
        expertTitle = (TextView) detailHeader.findViewById(R.id.detail_expert_title_text);
        expertAvatar = (CircleImageView) detailHeader.findViewById(R.id.detail_expert_avatar);
        expertName = (TextView) detailHeader.findViewById(R.id.detail_expert_name_text);
        expertPrice = (TextView) detailHeader.findViewById(R.id.detail_expert_price_text);
        userLayout = (LinearLayout) detailHeader.findViewById(R.id.detail_user_layout);
        userLayout.setOnClickListener(this);
        userAvatar = (CircleImageView) detailHeader.findViewById(R.id.detail_user_avatar);
        userName = (TextView) detailHeader.findViewById(R.id.detail_user_name_text);
        userTitle = (TextView) detailHeader.findViewById(R.id.detail_user_title_text);
        userPrice = (TextView) detailHeader.findViewById(R.id.detail_user_price_text);
        actionLayout = (LinearLayout) detailHeader.findViewById(R.id.detail_action_layout);
        cancelButton = (TextView) detailHeader.findViewById(R.id.detail_cancel_button);
        refundButton = (TextView) detailHeader.findViewById(R.id.detail_refund_button);
        cancelButton.setOnClickListener(this);
        refundButton.setOnClickListener(this);
        qrLayout = (LinearLayout) detailHeader.findViewById(R.id.detail_qr_layout);
        qrCodeImage = (ImageView) detailHeader.findViewById(R.id.detail_qr_code_image);
        cancelReasonLayout = (LinearLayout) detailHeader.findViewById(R.id.detail_cancel_reason_layout);
        cancelReasonLabel = (TextView) detailHeader.findViewById(R.id.detail_cancel_reason_label_text);
        reasonText = (TextView) detailHeader.findViewById(R.id.detail_reason_text);
        userEvalLayout = (LinearLayout) detailHeader.findViewById(R.id.detail_user_eval_layout);
        userEvalText = (TextView) detailHeader.findViewById(R.id.detail_user_eval_text);
        evalInput = (EditText) detailHeader.findViewById(R.id.detail_eval_input);
        divider = detailHeader.findViewById(R.id.detail_divider);
        compensateLayout = (LinearLayout) detailHeader.findViewById(R.id.detail_compensate_layout);
        // The tabs start with camera pay checked, matching selectedPayMode's default of 0. onClick
        // swaps the two icons and the mode together.
        cameraTab = (LinearLayout) detailHeader.findViewById(R.id.camera_pay_tab);
        cameraTab.setOnClickListener(this);
        cameraIcon = (ImageView) detailHeader.findViewById(R.id.camera_pay_check_icon);
        cameraIcon.setVisibility(View.VISIBLE);
        passwordTab = (LinearLayout) detailHeader.findViewById(R.id.password_pay_tab);
        passwordTab.setOnClickListener(this);
        passwordIcon = (ImageView) detailHeader.findViewById(R.id.password_pay_check_icon);
        passwordIcon.setVisibility(View.GONE);
        actionBar = (LinearLayout) findViewById(R.id.usage_button_layout);
        contactButton = (TextView) findViewById(R.id.usage_button_contact);
        contactButton.setOnClickListener(this);
        placeButton = (TextView) findViewById(R.id.usage_button_place);
        placeButton.setOnClickListener(this);
        questionButton = (TextView) findViewById(R.id.usage_button_question);
        questionButton.setOnClickListener(this);
        payButton = (TextView) findViewById(R.id.usage_button_pay);
        payButton.setOnClickListener(this);
        compensateButton = (TextView) findViewById(R.id.usage_button_compensate);
        compensateButton.setOnClickListener(this);
        rateButton = (TextView) findViewById(R.id.usage_button_rate);
        complaintButton = (TextView) findViewById(R.id.usage_button_complaint);
        refundSection = (LinearLayout) detailHeader.findViewById(R.id.detail_refund_section);
        refundSubmitButton = (TextView) detailHeader.findViewById(R.id.detail_refund_submit_button);
        refundSubmitButton.setOnClickListener(this);
        refundCancelButton = (TextView) detailHeader.findViewById(R.id.detail_refund_cancel_button);
        refundCancelButton.setOnClickListener(this);
        refundStatusText = (TextView) detailHeader.findViewById(R.id.detail_refund_status_text);
        refundStatusText.setOnClickListener(this);
        refundDetailButton = (TextView) detailHeader.findViewById(R.id.detail_refund_detail_button);
        refundDetailButton.setOnClickListener(this);
        refundRetryButton = (TextView) detailHeader.findViewById(R.id.detail_refund_retry_button);
        refundRetryButton.setOnClickListener(this);
        refundNoteText = (TextView) detailHeader.findViewById(R.id.detail_refund_note_text);
        refundHintText = (TextView) detailHeader.findViewById(R.id.detail_refund_hint_text);
        submitButton = (TextView) findViewById(R.id.usage_button_submit);
        submitButton.setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.detail_list_view);
        // The header is added before setAdapter, as ListView requires on older Android releases.
        listView.getRefreshableView().addHeaderView(detailHeader);
        listView.getRefreshableView().setAdapter(new DetailAdapter(this));
        // Only pulling down from the top triggers the refresh listener.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new AppointmentPullRefreshListener(this));
    }

    /**
     * Resets every section that bindAppointment or updateButtons can turn on, so a reload into a
     * different state does not keep views from the previous one. It runs before each
     * loadAppointment except pull-to-refresh, which goes through its own listener.
     */
    final void hideAllViews() {
        statusIcon.setVisibility(View.GONE);
        statusHint.setVisibility(View.GONE);
        expertLayout.setVisibility(View.GONE);
        userLayout.setVisibility(View.GONE);
        qrLayout.setVisibility(View.GONE);
        qrCodeImage.setVisibility(View.GONE);
        actionBar.setVisibility(View.GONE);
        rateButton.setVisibility(View.GONE);
        complaintButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
        actionLayout.setVisibility(View.GONE);
        cancelReasonLayout.setVisibility(View.GONE);
        userEvalLayout.setVisibility(View.GONE);
        evalInput.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        compensateLayout.setVisibility(View.GONE);
        compensateButton.setVisibility(View.GONE);
        refundSection.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Without extras the activity finishes at once, before instance is set or views are built.
        if (extras == null) {
            finish();
            return;
        }
        appointmentId = extras.getInt("appointmentId");
        // Static reference to the latest created instance. It is set only after the extras check
        // passes, and cleared when that instance is destroyed.
        instance = this;
        setTitleBarWithIcon(getString(R.string.btn_back_bottom_appointment_list), R.layout.layout_base_title_bar,
                getResources().getDrawable(R.drawable.icon_titlebar_back), getString(R.string.hide_details),
                true, R.id.base_title_bar_layout);
        // No load happens here. pendingRefresh starts true, so the first onResume fetches the
        // appointment.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points at this activity, so a newer instance is
        // not cleared by an older one being destroyed.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Both the expert and user header layouts open this. It passes the expert's user id, the topic
     * id and the display name.
     */
    private void openExpertDetail() {
        Intent intent = new Intent();
        intent.setClass(this, ExpertDetailActivity.class);
        intent.putExtra("expertUserId", appointmentInfo.expertUserId);
        intent.putExtra("topicId", appointmentInfo.topicId);
        intent.putExtra("showName", appointmentInfo.showName);
        startActivity(intent);
    }

    private void showContactPopup() {
        if (contactDialog == null) {
            // The popup captures the mobile number when it is built. It is reused until
            // dismissPopups clears it, which each reload does.
            contactDialog = new ItemPopup(this, appointmentInfo.mobile);
        }
        // The popup is anchored at the bottom-left with zero offsets, and is made non-focusable
        // after showing. The place and question popups follow the same pattern.
        contactDialog.showAtLocation(contactButton, Gravity.LEFT | Gravity.BOTTOM, 0, 0);
        contactDialog.setFocusable(false);
    }

    private void showPlacePopup() {
        if (placeDialog == null) {
            // The final time and place are fixed at construction. dismissPopups, run on each
            // reload, nulls this so a rebuild picks up new values.
            placeDialog = new TipPopup(this, appointmentInfo.appointmentFinalTime, appointmentInfo.appointmentPlace);
        }
        placeDialog.showAtLocation(placeButton, Gravity.LEFT | Gravity.BOTTOM, 0, 0);
        placeDialog.setFocusable(false);
    }

    /**
     * The question and introduction are captured at construction. The popup is reused until
     * dismissPopups clears it.
     */
    private void showQuestionPopup() {
        if (questionDialog == null) {
            questionDialog = new OptionPopup(this, appointmentInfo.question, appointmentInfo.introduction);
        }
        questionDialog.showAtLocation(questionButton, Gravity.LEFT | Gravity.BOTTOM, 0, 0);
        questionDialog.setFocusable(false);
    }

    @Override
    public void onTitleClick(String phoneNumber) {
        dialPhone(phoneNumber);
    }

    /**
     * Dismisses and nulls each popup, so the next show builds a fresh one from the current
     * appointmentInfo. Both bindAppointment and onClose call it.
     */
    private void dismissPopups() {
        if (contactDialog != null) {
            contactDialog.dismiss();
            contactDialog = null;
        }
        if (placeDialog != null) {
            placeDialog.dismiss();
            placeDialog = null;
        }
        if (questionDialog != null) {
            questionDialog.dismiss();
            questionDialog = null;
        }
    }

    /**
     * Starts true so the first onResume loads the appointment. launchWxPay and openScanner set it
     * again so returning to this screen reloads.
     */
    private boolean pendingRefresh = true;

    @Override
    public void onClose() {
        dismissPopups();
    }

    /**
     * Events for any other appointment id are ignored.
     */
    public void onAppointmentStateChanged(int appointmentId, int appointmentState) {
        if (appointmentId != this.appointmentId) {
            return;
        }
        // A state of 9 shows the error dialog and skips the reload. Every other state resets the
        // views and reloads with runTask.
        if (9 == appointmentState) {
            // The dialog has an empty title and shows the pay_error message.
            SimpleDialog dialog = new SimpleDialog(this, "", getString(R.string.pay_error));
            dialog.setCallback(new AppointmentClickListener(this));
            dialog.show();
            return;
        }
        hideAllViews();
        loadAppointment(true);
    }

    /**
     * showLoading only controls whether runTask is called. The thread is always started and
     * registered. AppointmentLoadCallback receives the task for its response.
     */
    void loadAppointment(boolean showLoading) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appointmentId", appointmentId + "");

        HttpProtocolTask task = new HttpProtocolTask();
        task.setUrl(ApiEndpoints.appointmentInfoUrl);
        task.setParams(params);
        task.setResponseClass(GetAppointmentInfoResponse.class);

        TaskUtil.TaskThread thread = TaskUtil.startTask(task, new AppointmentLoadCallback(this, task));
        if (showLoading) {
            runTask(thread);
        }
        addThread(thread);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingRefresh) {
            pendingRefresh = false;
            hideAllViews();
            loadAppointment(false);
        }
    }

    /**
     * Posts appointmentId to agreeMeetUrl, and AppointmentAgreeCallback receives the task.
     */
    final void agreeMeet() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appointmentId", appointmentId + "");

        HttpProtocolTask task = new HttpProtocolTask();
        task.setUrl(ApiEndpoints.agreeMeetUrl);
        task.setParams(params);
        task.setResponseClass(GetAppointmentInfoResponse.class);

        TaskUtil.TaskThread thread = TaskUtil.startTask(task, new AppointmentAgreeCallback(this, task));
        runTask(thread);
        addThread(thread);
    }

    /**
     * The flag is set before starting the scanner so that onResume reloads afterwards.
     */
    private void openScanner() {
        pendingRefresh = true;
        Intent intent = new Intent();
        intent.setClass(this, CaptureActivity.class);
        startActivity(intent);
    }

    /**
     * The text is trimmed before the check, so whitespace-only input such as "  " becomes "", has
     * length 0, and shows the fill-in toast.
     */
    private void checkEvaluationAndSubmit() {
        String evalContent = evalInput.getText().toString().trim();
        if (evalContent.length() <= 0) {
            ToastUtil.showToast(getString(R.string.fillin_appointment_evaluation));
            return;
        }
        submitEvaluation();
    }

    /**
     * content is read again from the input without trimming, so surrounding spaces are sent as
     * typed.
     */
    private void submitEvaluation() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appointmentId", appointmentId + "");
        params.put("content", evalInput.getText().toString());

        HttpProtocolTask task = new HttpProtocolTask();
        task.setUrl(ApiEndpoints.addEvaluationUrl);
        task.setParams(params);
        task.setResponseClass(GetAppointmentInfoResponse.class);

        TaskUtil.TaskThread thread = TaskUtil.startTask(task, new AppointmentEvaluationCallback(this, task));
        runTask(thread);
        addThread(thread);
    }

    /**
     * Sends reason, and also refundType when present, for either refusing or cancelling the
     * meeting.
     */
    void refuseOrCancelMeet(String reason, boolean refuse, String refundType) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appointmentId", appointmentId + "");
        params.put("reason", reason);
        // refundType is sent only when it is non-empty. A null or empty value omits the
        // key.
        if (!TextUtils.isEmpty(refundType)) {
            params.put("refundType", refundType);
        }

        HttpProtocolTask task = new HttpProtocolTask();
        // refuse picks the endpoint: true posts to refuseMeetUrl and false to cancelMeetUrl.
        // The same flag is passed on to the callback.
        if (refuse) {
            task.setUrl(ApiEndpoints.refuseMeetUrl);
        } else {
            task.setUrl(ApiEndpoints.cancelMeetUrl);
        }
        task.setParams(params);
        task.setResponseClass(GetAppointmentInfoResponse.class);

        TaskUtil.TaskThread thread = TaskUtil.startTask(task, new AppointmentRefuseOrCancelCallback(this, refuse, task));
        runTask(thread);
        addThread(thread);
    }

    /**
     * Request code 0 is the one onActivityResult checks.
     */
    final void openPayPassword() {
        Intent intent = new Intent();
        intent.setClass(this, PayPasswordActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 0 is handled. Its boolean extra is stored both here
        // and in UserSession.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            hasPayPassword = data.getExtras().getBoolean("hasPayPassword");
            UserSession.setHasPayPassword(hasPayPassword);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Opens the dialer with the number filled in.
    private void dialPhone(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the tel: URI filled in and does not place the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }

    /**
     * Fetches the WeChat order params for appointmentId. AppointmentOrderParamsCallback gets the
     * task, and launchWxPay takes an OrderParamsInfo.
     */
    private void requestPayParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appointmentId", appointmentId + "");

        HttpProtocolTask task = new HttpProtocolTask();
        task.setUrl(ApiEndpoints.orderParamsUrl);
        task.setParams(params);
        task.setResponseClass(GetOrderParamsResponse.class);

        TaskUtil.TaskThread thread = TaskUtil.startTask(task, new AppointmentOrderParamsCallback(this, task));
        runTask(thread);
        addThread(thread);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_expert_layout:
            case R.id.detail_user_layout:
                openExpertDetail();
                return;
            case R.id.usage_button_contact:
            case R.id.detail_refund_submit_button:
                showContactPopup();
                return;
            case R.id.usage_button_place:
            case R.id.detail_refund_cancel_button:
                showPlacePopup();
                return;
            case R.id.usage_button_question:
            case R.id.detail_refund_status_text:
                showQuestionPopup();
                return;
            case R.id.usage_button_pay:
            case R.id.detail_refund_detail_button:
                // Show states 1 and 2 ask for an abort choice (type 1). Show state 3 opens the
                // abort-pay input (type 2). Other show states do nothing.
                if (1 == appointmentInfo.appointmentShowState || 2 == appointmentInfo.appointmentShowState) {
                    showChoiceDialog(1, getString(R.string.abort_reason), getString(R.string.cancel), getString(R.string.confirm));
                    return;
                } else if (3 == appointmentInfo.appointmentShowState) {
                    showInputDialog(2, getString(R.string.abort_pay), getString(R.string.cue_abort_pay), "", getString(R.string.price), getString(R.string.cancel), getString(R.string.confirm));
                    return;
                } else {
                    return;
                }
            case R.id.usage_button_compensate:
            case R.id.detail_refund_retry_button:
                // No compensation once two or more days have passed since scanTime by
                // DateUtil.daysSince.
                if (DateUtil.daysSince(appointmentInfo.scanTime) >= 2L) {
                    ToastUtil.showToast(getString(R.string.noCompensation));
                    return;
                } else if (300 < appointmentInfo.price) {
                    showInputDialog(3, getString(R.string.compensate), getString(R.string.cue_apply), "300", getString(R.string.money), getString(R.string.cancel), getString(R.string.confirm));
                    return;
                } else {
                    showInputDialog(3, getString(R.string.compensate), getString(R.string.cue_apply), appointmentInfo.price + "", getString(R.string.money), getString(R.string.cancel), getString(R.string.confirm));
                    return;
                }
            case R.id.detail_cancel_button:
                // The cancel reason dialog opens with an empty subtitle and an empty default text.
                showInputDialog(1, getString(R.string.cancel_appointment), "", "", getString(R.string.reason), getString(R.string.cancel), getString(R.string.confirm));
                return;
            case R.id.detail_refund_button:
                showChoiceDialog(2, getString(R.string.refund), getString(R.string.cancel), getString(R.string.confirm));
                return;
            case R.id.usage_button_submit:
                // Submit acts only in state 4, where updateButtons labels it pay.
                if (4 == appointmentInfo.appointmentState) {
                    if (selectedPayMode == 0) {
                        requestPayParams();
                        return;
                    } else if (1 == selectedPayMode) {
                        // The pay-password flag is re-read from the login info on every press.
                        hasPayPassword = UserSession.getLoginInfo().hasPayPassword;
                        if (hasPayPassword) {
                            showConfirmDialog(getString(R.string.enter_pay_password), "", getString(R.string.cancel), getString(R.string.confirm));
                            return;
                        } else {
                            // Users without a pay password get choice type 3 instead of the
                            // password dialog.
                            showChoiceDialog(3, getString(R.string.set_pay_password), getString(R.string.modify_password), getString(R.string.later));
                            return;
                        }
                    } else {
                        return;
                    }
                }
                return;
            // Selecting a tab only changes the check icons and selectedPayMode. Payment starts
            // when submit is pressed.
            case R.id.camera_pay_tab:
                cameraIcon.setVisibility(View.VISIBLE);
                passwordIcon.setVisibility(View.GONE);
                selectedPayMode = 0;
                return;
            case R.id.password_pay_tab:
                cameraIcon.setVisibility(View.GONE);
                passwordIcon.setVisibility(View.VISIBLE);
                selectedPayMode = 1;
                return;
            default:
                return;
        }
    }
}
