/*
 * Shows a topic in three swipeable pages (detail, comments, immediate) with a tab row, a sliding
 * cursor, and a consult button for booking the topic's expert. onCreate reads the expert and topic
 * ids from a URI or from extras and finishes early if either is missing, then builds the views and
 * pages. Tab taps and page swipes both go through colorTabs and moveCursor, so the highlight and
 * cursor follow the shown page. Booking starts with a mobile check: a user without a bound mobile
 * gets PhoneVerifyPopup, whose send-captcha and submit actions come back through the
 * ActionCallback methods and start the SMS and binding requests.
 */
package com.velmetia.oldmaster.activity.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.BaseActivity;
import com.velmetia.oldmaster.activity.setting.ModifyMobileActivity;
import com.velmetia.oldmaster.adapter2.TopicPagerAdapter;
import com.velmetia.oldmaster.dialog.ActionCallback;
import com.velmetia.oldmaster.dialog.PhoneVerifyPopup;
import com.velmetia.oldmaster.fragment.OnChatStateListener;
import com.velmetia.oldmaster.fragment.TopicCommentFragment;
import com.velmetia.oldmaster.fragment.TopicDetailFragment;
import com.velmetia.oldmaster.fragment.TopicImmediateFragment;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;
import com.velmetia.oldmaster.task.protocol.data.GetMobileStatusRespone;
import com.velmetia.oldmaster.task.protocol.data.TopicDetailResponse.TopicDetail;
import com.velmetia.oldmaster.task.utils.TaskUtil;
import com.velmetia.oldmaster.task.utils.TaskUtil.TaskThread;
import com.velmetia.oldmaster.utils.DisplayUtils;
import com.velmetia.oldmaster.utils.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description :话题详情页面
 */

public class TopicDetailActivity extends BaseActivity implements View.OnClickListener, ActionCallback,
        OnChatStateListener {
    private ViewPager viewPager;
    private TextView detailTab, commentTab, immediateTab;
    private ImageView cursorImage;
    /**
     * Page order is fixed: 0 detail, 1 comment, 2 immediate. tabViews and the cursor offsets in
     * moveCursor use the same indices.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private TextView[] tabViews;
    /**
     * Width of one tab in pixels, a third of the screen. It is set in initViews and used as the
     * cursor's step.
     */
    private float tabWidth = 0;
    /**
     * The cursor's current x offset, stored so each animation starts where the previous one ended.
     */
    private float cursorOffset = 0;

    private TextView consultButton;

    /**
     * Package-visible so the consult listener can call isAppointable. It is null until
     * initViewPager runs.
     */
    TopicDetailFragment detailFragment;
    private TopicCommentFragment commentFragment;
    private TopicImmediateFragment immediateFragment;
    /**
     * Read from the launch extras. Only the value "list" lets onChatStateChanged hide the consult
     * button entirely.
     */
    private String fromType = "";
    /**
     * hidePhonePopup nulls this after dismissing, so null means there is no popup to close.
     */
    PhoneVerifyPopup phonePopup;
    /**
     * Read in onCreate. It is compared with the signed-in user id to block self-booking and passed
     * to the order and mobile pages.
     */
    String expertUserId;
    /**
     * Extras default to -1 when no topic id is given. A URI without a topicId leaves this at 0,
     * which passes the check in onCreate.
     */
    private int topicId;
    /**
     * Set only in onChatStateChanged from the detail fragment's author name, and passed to the
     * order and mobile pages.
     */
    private String showName;

    /**
     * Posts the mobile and captcha to the bind endpoint. TopicBindMobileCallback receives the
     * typed number so it can store it on success. The thread is registered with addThread and then
     * started with runTask.
     */
    private void submitMobileBinding(final String mobile, String captcha) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("captcha", captcha);
        params.put("mobile", mobile);

        HttpProtocolTask task = new HttpProtocolTask();
        task.setUrl(ApiEndpoints.wxBindMobileUrl);
        task.setParams(params);
        task.setResponseClass(BaseResponse.class);
        TaskThread thread = TaskUtil.startTask(task, new TopicBindMobileCallback(this, mobile));
        addThread(thread);
        runTask(thread);

    }

    void colorTabs(int position) {
        // The tab at position is colored brown and all others black. A position outside 0 to 2
        // leaves every tab black.
        for (int i = 0; i < tabViews.length; i++) {
            if (i == position) {
                tabViews[i].setTextColor(getResources().getColor(R.color.brown));
            } else {
                tabViews[i].setTextColor(getResources().getColor(R.color.black));
            }
        }
    }

    void moveCursor(int position) {
        Animation animation = null;
        // Each case animates from the stored offset to that tab's slot and then saves the new
        // offset. For example, on a 1080-pixel screen tabWidth is 360, so going from page 0 to
        // page 2 slides the cursor from 0 to 720.
        switch (position) {
            case 0:
                animation = new TranslateAnimation(cursorOffset, 0f, 0f, 0f);
                cursorOffset = 0;
                break;
            case 1:
                animation = new TranslateAnimation(cursorOffset, tabWidth, 0f, 0f);
                cursorOffset = tabWidth;
                break;
            case 2:
                animation = new TranslateAnimation(cursorOffset, tabWidth * 2, 0f, 0f);
                cursorOffset = tabWidth * 2;
                break;
            default:
                break;
        }
        // Fill-after keeps the cursor drawn at the end position. A TranslateAnimation does not
        // move the view's real layout, so without it the cursor would jump back.
        animation.setFillAfter(true);
        animation.setDuration(150);
        cursorImage.startAnimation(animation);
    }

    /**
     * Requests an SMS captcha for the number with serviceType 4, the same value openModifyMobile
     * passes. TopicCaptchaCallback handles the reply.
     */
    private void requestCaptcha(String mobileNumber) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("serviceType", "4");
        params.put("mobile", mobileNumber);
        HttpProtocolTask task = new HttpProtocolTask();
        task.setUrl(ApiEndpoints.sendSmsUrl);
        task.setParams(params);
        task.setResponseClass(BaseResponse.class);

        TaskThread thread = TaskUtil.startTask(task, new TopicCaptchaCallback(this));
        addThread(thread);
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.topic_fragments_viewpager);
        consultButton = (TextView) findViewById(R.id.consult_to_expert_button);
        cursorImage = (ImageView) findViewById(R.id.cursor_img);

        detailTab = (TextView) findViewById(R.id.topic_detail_text);
        commentTab = (TextView) findViewById(R.id.topic_comment_text);
        immediateTab = (TextView) findViewById(R.id.topic_immediate_text);
        detailTab.setOnClickListener(this);
        commentTab.setOnClickListener(this);
        immediateTab.setOnClickListener(this);

        tabViews = new TextView[3];
        tabViews[0] = detailTab;
        tabViews[1] = commentTab;
        tabViews[2] = immediateTab;

        // Each tab takes a third of the screen width, and the cursor image is resized to exactly
        // one tab.
        tabWidth = DisplayUtils.getScreenWidth(this) / 3;
        ViewGroup.LayoutParams lp = cursorImage.getLayoutParams();
        lp.width = (int) tabWidth;
        cursorImage.setLayoutParams(lp);

        consultButton.setOnClickListener(new TopicConsultClickListener(this));
    }

    /**
     * Both content fragments are given topicId before the adapter is attached. The immediate
     * fragment is given none.
     */
    private void initViewPager() {
        detailFragment = new TopicDetailFragment();
        detailFragment.setTopicId(topicId);
        commentFragment = new TopicCommentFragment();
        commentFragment.setTopicId(topicId);
        immediateFragment = new TopicImmediateFragment();

        fragments.add(detailFragment);
        fragments.add(commentFragment);
        fragments.add(immediateFragment);

        TopicPagerAdapter adapter = new TopicPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        // Swipes reach colorTabs and moveCursor through TopicPageChangeListener, matching the
        // tab-tap path in onClick.
        viewPager.setOnPageChangeListener(new TopicPageChangeListener(this));
        viewPager.setCurrentItem(0);
    }

    private void hidePhonePopup() {
        if (phonePopup != null) {
            phonePopup.dismiss();
            phonePopup = null;
        }
    }

    /**
     * Asks the server whether the user has a bound mobile. TopicMobileStatusCallback then opens
     * either the order page or the phone-bind popup.
     */
    final void checkMobileStatus() {
        HashMap<String, String> params = new HashMap<String, String>();
        HttpProtocolTask task = new HttpProtocolTask();
        task.setUrl(ApiEndpoints.mobileStateUrl);
        task.setParams(params);
        task.setResponseClass(GetMobileStatusRespone.class);
        TaskThread thread = TaskUtil.startTask(task, new TopicMobileStatusCallback(this, task));
        addThread(thread);
    }

    /**
     * Opens ModifyMobileActivity marked as coming from immediate, with serviceType 4 and the topic
     * id, expert id and display name as extras. The topic id is read from detailFragment.
     */
    final void openModifyMobile() {
        Intent intent = new Intent();
        intent.putExtra("com.velmetia.oldmaster.from", "immediate");
        intent.putExtra("topicId", detailFragment.getTopicId());
        intent.putExtra("expertUserId", expertUserId);
        intent.putExtra("showName", showName);
        intent.putExtra("serviceType", 4);
        intent.setClass(this, ModifyMobileActivity.class);
        startActivity(intent);
    }

    /**
     * A signed-in user with no bound mobile binds one here before booking.
     */
    final void showPhoneVerifyPopup() {
        phonePopup = new PhoneVerifyPopup(this);
        phonePopup.showAtLocation(consultButton, Gravity.CENTER, 0, 0);
    }

    /**
     * The popup calls this with the typed number and captcha. The binding request is queued before
     * the popup is dismissed.
     */
    @Override
    public void onResult(String number, String captcha) {
        submitMobileBinding(number, captcha);
        hidePhonePopup();
    }

    @Override
    public void onChatStateChanged(boolean canChat) {
        // Only when the page was opened from the list does chat availability also hide or show the
        // button. From anywhere else the button stays visible, and only its color and enabled
        // state change below.
        if (!TextUtils.isEmpty(fromType) && "list".equals(fromType)) {
            if (canChat == false) {
                consultButton.setVisibility(View.GONE);
            } else {
                consultButton.setVisibility(View.VISIBLE);
            }
        }

        if (canChat == false) {
            consultButton.setBackgroundColor(getResources().getColor(R.color.gray));
            consultButton.setEnabled(false);

        } else {
            consultButton.setBackgroundColor(getResources().getColor(R.color.orange));
            // showName is assigned only here, so the order and mobile pages get a name only after
            // chat has been reported available.
            showName = detailFragment.getAuthorName();
            consultButton.setEnabled(true);
        }
    }

    @Override
    public void onSendCaptcha(final String number) {
        requestCaptcha(number);
    }

    /**
     * Launches ImmediateOrderActivity with request code 0. Nothing happens if the detail fragment
     * was never created.
     */
    final void openImmediateOrder() {
        if (detailFragment != null) {
            Intent intent = new Intent();
            intent.setClass(this, ImmediateOrderActivity.class);

            intent.putExtra("expertUserId", expertUserId);
            intent.putExtra("topicId", detailFragment.getTopicId());
            intent.putExtra("showName", showName);

            startActivityForResult(intent, 0);
        }
    }

    /**
     * Shares the topic only once the detail fragment holds its loaded detail. The description is
     * the topic's unit and title joined by one space.
     */
    @Override
    protected void onBottomBarClick() {
        if (detailFragment != null) {
            TopicDetail topic = detailFragment.getTopicDetail();
            if (topic != null) {
                ShareUtils.shareWithDetails(this, topic.topicTitle, topic.showName, (topic.unit + " " + topic.title),
                        topic.shareUrl, topic.shareImg);
            }
        }
    }

    /**
     * The popup's cancel action only closes it, and no request is sent.
     */
    @Override
    public void onCancel() {
        hidePhonePopup();
    }

    @Override
    public void onClick(View v) {
        // Each tab tap runs the same three steps as a swipe, keyed by the tab's fixed index.
        switch (v.getId()) {
            case R.id.topic_detail_text:
                viewPager.setCurrentItem(0);
                colorTabs(0);
                moveCursor(0);
                break;
            case R.id.topic_comment_text:
                viewPager.setCurrentItem(1);
                colorTabs(1);
                moveCursor(1);
                break;
            case R.id.topic_immediate_text:
                viewPager.setCurrentItem(2);
                colorTabs(2);
                moveCursor(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // When a URI is present, the ids come from its query parameters; otherwise they come from
        // extras.
        Uri data = intent.getData();

        fromType = intent.getStringExtra("com.velmetia.oldmaster.string");
        if (data != null) {
            expertUserId = data.getQueryParameter("expertUserId");
            String topicIdStr = data.getQueryParameter("topicId");
            if (!TextUtils.isEmpty(topicIdStr)) {
                // A non-numeric topicId makes parseInt throw NumberFormatException.
                topicId = Integer.parseInt(topicIdStr);
            }
        } else {
            expertUserId = intent.getStringExtra("expertUserId");
            topicId = intent.getIntExtra("com.velmetia.oldmaster.int", -1);
        }

        // The activity closes before any layout is set when the topic id is -1 or the expert id is
        // empty, so the views and pages are never built in that case.
        if (topicId == -1 || TextUtils.isEmpty(expertUserId)) {
            this.finish();
            return;
        }
        setContentWithIcon(R.string.title_activity_detail, R.layout.topic_detail, R.drawable.icon_back, true,
                R.id.ll_touch_view);
        initViews();
        initViewPager();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes a showing phone popup and consumes the key, so the activity handles
        // Back normally only when no popup is showing.
        if (keyCode == KeyEvent.KEYCODE_BACK && phonePopup != null && phonePopup.isShowing()) {
            hidePhonePopup();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
