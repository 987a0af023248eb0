/*
 * Shows one expert's profile: a header with a cover photo, titles, optional text sections and a
 * set of topic cards sits above a pull-to-refresh list of comments. onCreate reads the expert id
 * from a deep-link query or from the extras, then builds the views and starts the detail and first
 * comment requests. fillExpertDetail and updateCommentList draw whatever expertDetail and
 * commentResponse hold when they are called. Booking starts in onOrderClicked, which opens a topic
 * picker or goes straight to the meet-first request, and a modify-mobile reply flagged rslt
 * re-runs it. The heart icon toggles collection, and the share icon picks its tags from
 * eventLabel.
 */
package com.velmetia.oldmaster.activity.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.BaseActivity;
import com.velmetia.oldmaster.activity.WebViewActivity;
import com.velmetia.oldmaster.activity.login.LoginActivity;
import com.velmetia.oldmaster.activity.setting.ModifyMobileActivity;
import com.velmetia.oldmaster.adapter2.ExpertCommentAdapter;
import com.velmetia.oldmaster.dialog.ActionCallback;
import com.velmetia.oldmaster.dialog.ExpertPickerPopup;
import com.velmetia.oldmaster.dialog.OnTopicSelectedListener;
import com.velmetia.oldmaster.dialog.PhoneVerifyPopup;
import com.velmetia.oldmaster.pulltorefresh.view.PullToRefreshListView;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;
import com.velmetia.oldmaster.task.protocol.data.ExpertCommentResponse;
import com.velmetia.oldmaster.task.protocol.data.ExpertDetailResponse;
import com.velmetia.oldmaster.task.protocol.data.GetMobileStatusRespone;
import com.velmetia.oldmaster.task.protocol.data.MeetFirstResponse;
import com.velmetia.oldmaster.task.utils.TaskUtil;
import com.velmetia.oldmaster.utils.DisplayUtils;
import com.velmetia.oldmaster.utils.ImageLoaderManager;
import com.velmetia.oldmaster.utils.ShareUtils;
import com.velmetia.oldmaster.utils.ToastUtil;
import com.velmetia.oldmaster.utils.UserSession;

import java.util.HashMap;

/**
 * The ActionCallback methods onSendCaptcha, onResult and onCancel serve the PhoneVerifyPopup built
 * with this activity, and onTopicSelected serves the ExpertPickerPopup, which is also built with
 * this activity.
 */
public class ExpertDetailActivity extends BaseActivity implements OnTopicSelectedListener, ActionCallback {

    private ImageView coverImage;

    private TextView introText;
    private TextView nameText;
    private TextView postText;
    private TextView unitText;
    private TextView experienceText;
    /**
     * Package-visible like the other fields without a modifier, so classes in this package can
     * read and change it directly.
     */
    TextView wantSeeCount;
    private LinearLayout topicContainer;
    private LinearLayout subjectContainer;
    private LinearLayout achievementContainer;
    private LinearLayout casesContainer;
    private TextView subjectText;
    private TextView achievementText;
    private TextView casesText;
    TextView footerText;

    private ExpertCommentAdapter commentAdapter;
    PullToRefreshListView refreshListView;

    private TextView serviceButton;
    private TextView orderButton;
    /**
     * Null whenever no verification popup is held; onKeyDown and onDestroy both check for null
     * before using it.
     */
    PhoneVerifyPopup captchaDialog;
    /**
     * Null until a detail is set; fillExpertDetail, onOrderClicked and onRightIconClick do nothing
     * while it is null.
     */
    ExpertDetailResponse.ExpertDetail expertDetail;
    /**
     * Holds the last comment page; updateCommentList reads its data without a null check, so it
     * must be set first.
     */
    ExpertCommentResponse commentResponse;

    /**
     * Set from the loaded detail in fillExpertDetail.
     */
    int wantSeeNumber;
    /**
     * Starts as "" but onCreate can overwrite it with null when the query parameter or extra is
     * missing; TextUtils.isEmpty treats null as empty, so the activity then finishes before any
     * request uses it.
     */
    String expertUserId = "";
    /**
     * Forwarded unchanged in the immediate-order and modify-mobile intents.
     */
    String showName = "";
    private String mobileNumber = "";
    boolean detailLoaded = false;
    boolean noCommentsYet = true;
    /**
     * Sent as the pageIndex parameter by loadComments, which never changes it; callers move or
     * reset it.
     */
    int pageIndex = 1;
    /**
     * Compared in onRightIconClick to choose share tags, and forwarded to the booking screens.
     */
    String eventLabel = "";
    private String eventPage = "";

    /**
     * Built on the first showTopicPopup call and reused until dismissTopicPopup clears it.
     */
    private ExpertPickerPopup topicPopup;

    private View headerView;

    /**
     * Used for LoginActivity; a RESULT_OK reply reloads the detail.
     */
    private final int loginRequestCode = 1;
    /**
     * Used for ModifyMobileActivity; the reply is judged by the boolean rslt extra, not by
     * resultCode.
     */
    private final int modifyMobileRequestCode = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();

        // A deep-link Uri wins: when one is present the extras are not read for the id, even if
        // the query lacks it.
        Uri uri = getIntent().getData();
        if(uri != null) {
            expertUserId = uri.getQueryParameter("expertUserId");
        } else if(bundle != null) {
            expertUserId = bundle.getString("expertUserId");
        }

        // With no id the activity closes before any layout is set or request is made.
        if(TextUtils.isEmpty(expertUserId)) {
            finish();
        } else {
            if(bundle != null) {
                // Both event fields keep their "" defaults unless a non-empty extra is given.
                // onRightIconClick calls equals on eventLabel, so it must stay non-null.
                if(!TextUtils.isEmpty(bundle.getString("eventLabel"))) {
                    eventLabel = bundle.getString("eventLabel");
                }
                if(!TextUtils.isEmpty(bundle.getString("eventPage"))) {
                    eventPage = bundle.getString("eventPage");
                }
            }
            setTitleBar("",
                    R.layout.activity_expert_detail_layout,
                    R.drawable.btn_heart_bg,
                    R.drawable.btn_release_bg,
                    true,
                    R.id.expert_detail_layout);
            // The heart in the left slot toggles "want to see".
            findViewById(R.id.base_left_icon).setOnClickListener(new ExpertActionClickListener(this));

            // initViews must come first, because fillExpertDetail writes into the views it looks
            // up.
            initViews();
            loadExpertDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both popups are dismissed so neither stays on screen after the activity goes away.
        dismissCaptchaDialog();
        dismissTopicPopup();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the captcha popup first, then the topic picker; returning true consumes the
        // key, and only with neither open does the default handling run.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(captchaDialog != null && captchaDialog.isShowing()) {
                dismissCaptchaDialog();
                return true;
            }
            if(topicPopup != null && topicPopup.isShowing()) {
                dismissTopicPopup();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 0 is the one openImmediateOrder uses, so a finished booking closes this
        // screen as well.
        if(requestCode == 0 && resultCode == RESULT_OK) {
            finish();
        } else if(requestCode == loginRequestCode && resultCode == RESULT_OK) {
            loadExpertDetail();
        } else if(requestCode == modifyMobileRequestCode && intent != null && intent.getBooleanExtra("rslt", false)) {
            onOrderClicked();
        }
    }

    /**
     * Dropping the reference after dismiss makes the next showCaptchaDialog build a fresh popup
     * and keeps the isShowing checks on null.
     */
    private void dismissCaptchaDialog() {
        if(captchaDialog != null) {
            captchaDialog.dismiss();
            captchaDialog = null;
        }
    }

    private void dismissTopicPopup() {
        if(topicPopup != null) {
            topicPopup.dismiss();
            topicPopup = null;
        }
    }

    private void sendCaptcha(String toMobile) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Service type 4 is the same value openModifyMobile passes to ModifyMobileActivity.
        params.put("serviceType", "4");
        params.put("mobile", toMobile);

        HttpProtocolTask sendSmsTask = new HttpProtocolTask();
        sendSmsTask.setUrl(ApiEndpoints.sendSmsUrl);
        sendSmsTask.setParams(params);
        sendSmsTask.setResponseClass(BaseResponse.class);
        Thread sendSmsThread = TaskUtil.startTask(sendSmsTask, new ExpertCaptchaCallback(this));
        addThread(sendSmsThread);
    }

    private void verifyMobile(String toMobile, String captcha) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("captcha", captcha);
        params.put("mobile", toMobile);

        HttpProtocolTask bindMobileTask = new HttpProtocolTask();
        bindMobileTask.setUrl(ApiEndpoints.wxBindMobileUrl);
        bindMobileTask.setParams(params);
        bindMobileTask.setResponseClass(BaseResponse.class);
        // The callback is built with the same number that is sent.
        TaskUtil.TaskThread bindMobileThread = TaskUtil.startTask(bindMobileTask, new ExpertMobileBindCallback(this, toMobile));
        addThread(bindMobileThread);
        runTask(bindMobileThread);
    }

    @Override
    public void onSendCaptcha(String telText) {
        sendCaptcha(telText);
    }

    /**
     * The bind request is started before the popup goes; it already holds its own number and code,
     * so nulling captchaDialog afterwards does not affect it.
     */
    @Override
    public void onResult(String telText, String captcha) {
        verifyMobile(telText, captcha);
        dismissCaptchaDialog();
    }

    @Override
    public void onCancel() {
        dismissCaptchaDialog();
    }

    /**
     * Copies the detail into the header views; with a null detail the views stay as they were.
     */
    final void fillExpertDetail() {
        if(expertDetail != null) {
            ImageLoaderManager.getInstance().displayWithPlaceholder(expertDetail.pubPhoto, coverImage, R.drawable.image_bg_default);

            introText.setText(expertDetail.introduction);
            nameText.setText(expertDetail.showName);

            // Post and title join with a slash when both are set, so post Director and title
            // Professor show Director/Professor; when both are empty the view keeps its previous
            // text.
            if(!TextUtils.isEmpty(expertDetail.post)) {
                if (!TextUtils.isEmpty(expertDetail.title)) {
                    postText.setText(expertDetail.post + "/" + expertDetail.title);
                } else {
                    postText.setText(expertDetail.post);
                }
            } else if(!TextUtils.isEmpty(expertDetail.title)) {
                postText.setText(expertDetail.title);
            }

            // An empty unit also leaves the earlier text in place.
            if(!TextUtils.isEmpty(expertDetail.unit)) {
                unitText.setText(expertDetail.unit);
            }

            // The experience value is formatted into the expert_experience string resource.
            experienceText.setText(String.format(getString(R.string.expert_experience), expertDetail.experience));

            wantSeeNumber = expertDetail.wantSeeNumber;
            wantSeeCount.setText(String.format(getString(R.string.expert_wantsee_count), expertDetail.wantSeeNumber));

            // Each optional section is hidden when its text is empty and made visible again if a
            // later load brings text.
            if(!TextUtils.isEmpty(expertDetail.subject)) {
                subjectContainer.setVisibility(View.VISIBLE);
                subjectText.setText(expertDetail.subject);
            } else {
                subjectContainer.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(expertDetail.achievement)) {
                achievementContainer.setVisibility(View.VISIBLE);
                achievementText.setText(expertDetail.achievement);
            } else {
                achievementContainer.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(expertDetail.cases)) {
                casesContainer.setVisibility(View.VISIBLE);
                casesText.setText(expertDetail.cases);
            } else {
                casesContainer.setVisibility(View.GONE);
            }

            // The heart follows the loaded isCollect flag, replacing any icon set earlier by
            // onCollectClicked.
            if (expertDetail.isCollect) {
                setLeftIcon(R.drawable.btn_heart_pressed_bg);
            } else {
                setLeftIcon(R.drawable.btn_heart_bg);
            }

            // Topic cards are built last, after the header fields are filled.
            populateTopics();
        }
    }

    private void populateTopics() {
        // A reload after login fills the row again, so the old cards go first.
        topicContainer.removeAllViews();
        // A null topic list leaves the container empty.
        if(expertDetail.topicList != null) {
            int length = expertDetail.topicList.size();
            for(int i = 0; i < length; i++) {
                final ExpertDetailResponse.TopicItem topicItem = expertDetail.topicList.get(i);
                View topicView = LayoutInflater.from(this).inflate(R.layout.activity_topic_list_item_layout, null, false);

                TextView titleText = (TextView) topicView.findViewById(R.id.topic_title_text);
                LinearLayout commentLayout = (LinearLayout) topicView.findViewById(R.id.topic_comment_layout);
                TextView priceText = (TextView) topicView.findViewById(R.id.topic_price_text);
                TextView contentText = (TextView) topicView.findViewById(R.id.topic_content_text);
                TextView commentText = (TextView) topicView.findViewById(R.id.topic_comment_text);
                TextView detailText = (TextView) topicView.findViewById(R.id.topic_detail_text);
                TextView appointmentText = (TextView) topicView.findViewById(R.id.appointment_count_text);
                ImageView freeImage = (ImageView) topicView.findViewById(R.id.free_image);

                // Bookable free topics show their booking count, e.g. appointmentNum 3 gives the
                // front text, an orange 3 and the tail text, or the no-appointment text at 0;
                // bookable paid topics hide the label; topics that cannot be booked always show
                // the no-appointment text.
                if(topicItem.canAppointment) {
                    if(topicItem.price == 0) {
                        appointmentText.setVisibility(View.VISIBLE);
                        if(topicItem.appointmentNum != 0) {
                            // Html.fromHtml turns the font tag into a span, so only the number is
                            // colored.
                            appointmentText.setText(Html.fromHtml(getString(R.string.has_appointment_front) +
                                    "<font color='#ff7e47'>" + topicItem.appointmentNum + "</font>" +
                                    getString(R.string.has_appointment_tail)));
                        } else {
                            appointmentText.setText(getString(R.string.no_appointment_text));
                        }
                    } else {
                        appointmentText.setVisibility(View.GONE);
                    }
                } else {
                    appointmentText.setVisibility(View.VISIBLE);
                    appointmentText.setText(getString(R.string.no_appointment_text));
                }

                // The free badge uses price at or below zero, so a negative price also shows it.
                if(topicItem.price <= 0) {
                    freeImage.setVisibility(View.VISIBLE);
                } else {
                    freeImage.setVisibility(View.GONE);
                }

                // The card and its detail link each get their own listener bound to this topic.
                topicView.setOnClickListener(new TopicClickListener(this, topicItem));

                detailText.setOnClickListener(new TopicDetailClickListener(this, topicItem));

                titleText.setText(topicItem.topicTitle);
                // The price is shown as a bare number with no currency formatting.
                priceText.setText("" + topicItem.price);
                contentText.setText(topicItem.content);
                // The comment row is hidden at zero or fewer comments, though its count text is
                // still set.
                if(topicItem.pjNum <= 0) {
                    commentLayout.setVisibility(View.GONE);
                } else {
                    commentLayout.setVisibility(View.VISIBLE);
                }
                commentText.setText(topicItem.pjNum + "");

                // Each card is 90% of the screen width, truncated to int: 1080 px gives 972 px; a
                // lone card instead spans the width less 10 dp, e.g. 1080 - 30 = 1050 px at 3x
                // density.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)(DisplayUtils.getScreenWidth(this) * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
                if(length == 1) {
                    params.width = DisplayUtils.getScreenWidth(this) - DisplayUtils.dpToPx(10.0F);
                }

                topicContainer.addView(topicView, params);
            }
        }
    }

    /**
     * Several topics open the picker, exactly one goes straight to the meet-first request, and an
     * empty or null list does nothing.
     */
    final void onOrderClicked() {
        if(expertDetail != null && expertDetail.topicList != null) {
            if (expertDetail.topicList.size() > 1) {
                showTopicPopup();
            } else if (expertDetail.topicList.size() == 1) {
                requestMeetFirst(expertDetail.topicList.get(0));
            }
        }
    }

    /**
     * The topic id travels under the "com.velmetia.oldmaster.int" key.
     */
    void openTopicDetail(ExpertDetailResponse.TopicItem topicItem) {
        Intent intent = new Intent();
        intent.setClass(this, TopicDetailActivity.class);
        intent.putExtra("com.velmetia.oldmaster.int", topicItem.topicId);
        intent.putExtra("expertUserId", expertUserId);

        startActivity(intent);
    }

    /**
     * A signed-in user with no bound mobile binds one here before booking.
     */
    final void showCaptchaDialog() {
        captchaDialog = new PhoneVerifyPopup(this);
        // orderButton only supplies the window to attach to; the popup is centered with no offset.
        captchaDialog.showAtLocation(orderButton, Gravity.CENTER, 0, 0);
    }

    /**
     * The picker keeps the topic list it was built with; a later detail reload only reaches it
     * after a dismiss has cleared the field.
     */
    private void showTopicPopup() {
        if(topicPopup == null) {
            topicPopup = new ExpertPickerPopup(this);
            topicPopup.setItems(expertDetail.topicList);
        }
        topicPopup.showAtLocation(orderButton, Gravity.LEFT, 0, 0);
        topicPopup.setFocusable(true);
    }

    /**
     * The refresh flag is handed to the adapter along with the page data, and notifyDataSetChanged
     * then redraws the list.
     */
    void updateCommentList(boolean refresh) {
        if(commentAdapter != null) {
            commentAdapter.updateComments(commentResponse.data, refresh);
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the support chat page in WebViewActivity, titled with the service agreement string.
     */
    final void openCustomerService() {
        Intent intent = new Intent();
        intent.setClass(this, WebViewActivity.class);
        intent.putExtra("com.velmetia.oldmaster.string", ApiEndpoints.supportChatUrl);
        intent.putExtra("com.velmetia.oldmaster.title", getString(R.string.service_agreement_title));
        startActivity(intent);
    }

    /**
     * The request carries an empty parameter map, and the callback is given the task object along
     * with the activity.
     */
    final void checkMobileStatus() {
        HashMap<String, String> params = new HashMap<String, String>();

        HttpProtocolTask mobileStateTask = new HttpProtocolTask();
        mobileStateTask.setUrl(ApiEndpoints.mobileStateUrl);
        mobileStateTask.setParams(params);
        mobileStateTask.setResponseClass(GetMobileStatusRespone.class);
        Thread thread = TaskUtil.startTask(mobileStateTask, new ExpertMobileStatusCallback(this, mobileStateTask));
        addThread(thread);
    }

    /**
     * Callers need a loaded detail with a non-null topic list. With exactly one topic the booking
     * fields travel along and "from" is set to immediate; with several topics only the service
     * type is sent.
     */
    final void openModifyMobile() {
        Intent intent = new Intent();
        if(expertDetail.topicList.size() == 1) {
            intent.putExtra("com.velmetia.oldmaster.from", "immediate");
            intent.putExtra("topicId", expertDetail.topicList.get(0).topicId);
            intent.putExtra("expertUserId", expertUserId);
            intent.putExtra("showName", showName);
            intent.putExtra("eventLabel", eventLabel);
            intent.putExtra("eventPage", eventPage);
        }
        intent.putExtra("serviceType", 4);
        intent.setClass(this, ModifyMobileActivity.class);
        startActivityForResult(intent, modifyMobileRequestCode);
    }

    @Override
    public void onTopicSelected(ExpertDetailResponse.TopicItem topicItem) {
        // A null choice from the picker is ignored.
        if(topicItem != null) {
            requestMeetFirst(topicItem);
        }
    }

    /**
     * Started with request code 0, which onActivityResult handles by finishing this screen on
     * RESULT_OK.
     */
    void openImmediateOrder(ExpertDetailResponse.TopicItem topicItem) {
        Intent intent = new Intent();
        intent.setClass(this, ImmediateOrderActivity.class);
        intent.putExtra("expertUserId", expertUserId);
        intent.putExtra("topicId", topicItem.topicId);
        intent.putExtra("showName", showName);
        intent.putExtra("eventLabel", eventLabel);
        intent.putExtra("eventPage", eventPage);

        startActivityForResult(intent, 0);
    }

    /**
     * Signed-out users are sent to login first. Signed-in users cannot collect themselves;
     * otherwise the heart flips at once and type 0 is sent when isCollect is set, 1 when it is
     * not. isCollect itself is not changed here.
     */
    final void onCollectClicked() {
        if(!UserSession.isLogin()) {
            openLogin();
        } else {
            if(expertDetail != null) {
                if(expertUserId.equals(UserSession.getUserId())) {
                    ToastUtil.showToast(getString(R.string.no_collect_yourself));
                } else {
                    if (expertDetail.isCollect) {
                        sendCollect(0);
                        setLeftIcon(R.drawable.btn_heart_bg);
                    } else {
                        sendCollect(1);
                        setLeftIcon(R.drawable.btn_heart_pressed_bg);
                    }
                }
            }
        }
    }

    /**
     * The expert id and type are posted as strings, and the callback is built with the same type.
     */
    private void sendCollect(int type) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("expertId", expertUserId);
        params.put("type", type+"");
        HttpProtocolTask collectTask = new HttpProtocolTask();
        collectTask.setUrl(ApiEndpoints.collectExpertUrl);
        collectTask.setParams(params);
        collectTask.setResponseClass(BaseResponse.class);

        Thread loadingThread = TaskUtil.startTask(collectTask, new ExpertCollectCallback(this, type));
        addThread(loadingThread);
    }

    /**
     * Started for a result under loginRequestCode, so a successful login triggers loadExpertDetail
     * in onActivityResult.
     */
    private void openLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivityForResult(intent, loginRequestCode);
    }

    /**
     * Runs from onCreate and again after a successful login; the callback gets the task object as
     * well as the activity.
     */
    private void loadExpertDetail() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("expertUserId", "" + expertUserId);

        HttpProtocolTask expertDetailTask = new HttpProtocolTask();
        expertDetailTask.setUrl(ApiEndpoints.expertDetailInfoUrl);
        expertDetailTask.setParams(params);
        expertDetailTask.setResponseClass(ExpertDetailResponse.class);
        TaskUtil.TaskThread requestThread = TaskUtil.startTask(expertDetailTask, new ExpertDetailCallback(this, expertDetailTask));
        addThread(requestThread);
        runTask(requestThread);
    }

    /**
     * The callback is built with the chosen topic, since the topic is not stored on the activity.
     */
    private void requestMeetFirst(final ExpertDetailResponse.TopicItem topicItem) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("topicId", topicItem.topicId + "");
        params.put("expertUserId", expertUserId);

        HttpProtocolTask meetFirstTask = new HttpProtocolTask();
        meetFirstTask.setUrl(ApiEndpoints.meetFirstUrl);
        meetFirstTask.setParams(params);
        meetFirstTask.setResponseClass(MeetFirstResponse.class);
        TaskUtil.TaskThread requestThread = TaskUtil.startTask(meetFirstTask, new ExpertTopicCallback(this, topicItem));
        runTask(requestThread);
        addThread(requestThread);
    }

    /**
     * Requests page pageIndex with 15 comments per page; the refresh flag goes to the callback,
     * not the server.
     */
    void loadComments(boolean refresh) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("expertUserId", expertUserId);
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "15");

        HttpProtocolTask commentTask = new HttpProtocolTask();
        commentTask.setUrl(ApiEndpoints.expertCommentListUrl);
        commentTask.setParams(params);
        commentTask.setResponseClass(ExpertCommentResponse.class);
        Thread loadingThread = TaskUtil.startTask(commentTask, new ExpertCommentCallback(this, commentTask, refresh));
        addThread(loadingThread);
    }

    private void initViews() {
        // The header is inflated without a parent so it can be added as a list header instead of
        // to the activity layout.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_expert_detail_title_layout, null, false);
        coverImage = (ImageView) headerView.findViewById(R.id.cover_image);
        ViewGroup.LayoutParams params = coverImage.getLayoutParams();
        params.width = DisplayUtils.getScreenWidth(this);
        // The cover keeps a 16:9 frame: a 1080 px screen gives 1080 * 9 / 16 = 607 px, with
        // integer division dropping the .5.
        params.height = DisplayUtils.getScreenWidth(this)*9/16;
        coverImage.setLayoutParams(params);
        introText = (TextView) headerView.findViewById(R.id.expert_intro_text);
        nameText = (TextView) headerView.findViewById(R.id.expert_name_text);
        postText = (TextView) headerView.findViewById(R.id.expert_post_text);
        unitText = (TextView) headerView.findViewById(R.id.expert_unit_text);
        experienceText = (TextView) headerView.findViewById(R.id.expert_experience_text);
        wantSeeCount = (TextView) headerView.findViewById(R.id.wantsee_count_text);

        topicContainer = (LinearLayout) headerView.findViewById(R.id.topics_container_layout);

        subjectContainer = (LinearLayout) headerView.findViewById(R.id.subject_list_layout);
        achievementContainer = (LinearLayout) headerView.findViewById(R.id.achievement_list_layout);
        casesContainer = (LinearLayout) headerView.findViewById(R.id.case_list_layout);

        subjectText = (TextView) headerView.findViewById(R.id.subject_text);
        achievementText = (TextView) headerView.findViewById(R.id.achievement_text);
        casesText = (TextView) headerView.findViewById(R.id.case_text);

        footerText = (TextView) headerView.findViewById(R.id.footer_text);

        // The list and the two bottom buttons come from the activity layout, unlike the header
        // views above.
        refreshListView = (PullToRefreshListView) findViewById(R.id.refreshListView);
        ListView listView = refreshListView.getRefreshableView();
        commentAdapter = new ExpertCommentAdapter(this);

        // The header is added before setAdapter, because older Android versions reject
        // addHeaderView once an adapter is set.
        listView.addHeaderView(headerView);
        listView.setAdapter(commentAdapter);

        // The first comment page is requested here, before the detail request that onCreate starts
        // afterwards; the two load independently.
        loadComments(true);

        // The count label uses the same listener type as the heart icon set up in onCreate.
        wantSeeCount.setOnClickListener(new ExpertActionClickListener(this));

        // Pull gestures go to ExpertPullRefreshListener.
        refreshListView.setOnRefreshListener(new ExpertPullRefreshListener(this));

        serviceButton = (TextView) findViewById(R.id.collect_button);
        serviceButton.setOnClickListener(new ExpertServiceClickListener(this));

        orderButton = (TextView) findViewById(R.id.order_button);
        orderButton.setOnClickListener(new ExpertOrderClickListener(this));
    }

    /**
     * A bottom bar tap runs the same collect toggle as the heart.
     */
    @Override
    protected void onBottomBarClick() {
        onCollectClicked();
    }

    /**
     * eventLabel values equal to the cms and rtzx strings each get their own click tag; any other
     * label, including the default "", shares with empty tags. The subtitle is unit and title
     * joined by a space.
     */
    @Override
    protected void onRightIconClick() {
        if(expertDetail != null) {
            if (eventLabel.equals(getString(R.string.cms))) {
                ShareUtils.shareWithTags(this, expertDetail.introduction,
                        expertDetail.showName, expertDetail.unit + " " + expertDetail.title, expertDetail.shareUrl, expertDetail.shareImg,
                        eventLabel, getString(R.string.click_other));
            } else if(eventLabel.equals(getString(R.string.rtzx))) {
                ShareUtils.shareWithTags(this, expertDetail.introduction,
                        expertDetail.showName, expertDetail.unit + " " + expertDetail.title, expertDetail.shareUrl, expertDetail.shareImg,
                        eventLabel, getString(R.string.click_split_title));
            } else {
                ShareUtils.shareWithTags(this, expertDetail.introduction,
                        expertDetail.showName, expertDetail.unit + " " + expertDetail.title, expertDetail.shareUrl, expertDetail.shareImg,
                        "", "");
            }
        }
    }
}
