/*
 * Collects an appointment request for one expert and topic, both read from the launching intent's
 * extras. onCreate installs the title bar, binds the views and then asks the meet-first endpoint
 * for preliminary details, handing the request a callback that holds this activity.
 * fillMeetFirstInfo applies such details to the header, and its name rule decides whether the user
 * must type a name. A submit tap settles the name, validateAndSubmit checks the four text inputs
 * in a fixed order, and submitAppointment posts everything. openAppointmentDetail opens the detail
 * screen for a given appointment id and closes this one with RESULT_OK.
 */
package com.velmetia.oldmaster.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.BaseActivity;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.AddAppointmentResponese;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.MeetFirstResponse;
import com.velmetia.oldmaster.task.utils.TaskUtil;
import com.velmetia.oldmaster.utils.ToastUtil;

import java.util.HashMap;

public class ImmediateOrderActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Without extras there is no expert or topic to book, so the else branch closes the screen
        // at once.
        if (extras != null) {
            expertUserId = extras.getString("expertUserId");
            // Bundle.getInt returns 0 for an absent key, so a missing topicId is later sent as "0"
            // rather than failing.
            topicId = extras.getInt("topicId");
            showName = extras.getString("showName");
            // eventLabel and eventPage keep their initial values unless the matching extra is
            // non-empty, so an absent or empty extra never overwrites them.
            if (!TextUtils.isEmpty(extras.getString("eventLabel")))
                eventLabel = extras.getString("eventLabel");
            if (!TextUtils.isEmpty(extras.getString("eventPage"))) {
                eventPage = extras.getString("eventPage");
            }
            // initViews looks up its views by id, so it has to run after this call supplies the
            // layout.
            setTitleBarSimple(String.format(getString(R.string.immediateTitle), showName), R.layout.titlebar_simple, true, R.id.titlebar_root_common);
            initViews();
            // Runs after initViews so the views that fillMeetFirstInfo writes to are already
            // bound.
            requestMeetFirst();
        } else {
            finish();
        }
    }

    private TextView titleView;
    private TextView trueNameView;
    private EditText nameInput;
    private TextView timeView;
    private TextView locationView;
    /**
     * Each input below pairs with a label view; initViews attaches a watcher built around this
     * activity to each input.
     */
    EditText timeInput;
    TextView timeLabel;

    EditText placeInput;
    TextView placeLabel;

    EditText questionInput;
    TextView questionLabel;

    EditText introInput;
    TextView introLabel;

    private TextView submitButton;
    /**
     * By the time submitAppointment runs through onClick this is never empty: an empty value
     * forces the name-input branch, which rejects blank text and stores what was typed.
     */
    private String trueName;

    private String expertUserId = "";
    private int topicId;
    String showName = "";
    String eventLabel = "";
    String eventPage = "";
    /**
     * Holds the server title once fillMeetFirstInfo sees a non-empty one; otherwise it keeps its
     * initial value.
     */
    String topicTitle = "";

    private void initViews() {
        titleView = (TextView) findViewById(R.id.textView3);
        trueNameView = (TextView) findViewById(R.id.trueName);
        nameInput = (EditText) findViewById(R.id.nameInput);
        // timeView is the view with id location; fillMeetFirstInfo writes the appointment time
        // into it, while locationView, id dalocation, gets the place.
        timeView = (TextView) findViewById(R.id.location);
        timeInput = (EditText) findViewById(R.id.timeInput);
        timeLabel = (TextView) findViewById(R.id.timeInputLabel);
        timeInput.addTextChangedListener(new ImmediateOrderTextWatcher(this));

        locationView = (TextView) findViewById(R.id.dalocation);
        placeInput = (EditText) findViewById(R.id.placeInput);
        placeLabel = (TextView) findViewById(R.id.placeInputLabel);
        placeInput.addTextChangedListener(new PlaceWatcher(this));

        questionInput = (EditText) findViewById(R.id.questionInput);
        questionLabel = (TextView) findViewById(R.id.questionInputLabel);
        questionInput.addTextChangedListener(new QuestionWatcher(this));

        introInput = (EditText) findViewById(R.id.Introductioninput);
        introLabel = (TextView) findViewById(R.id.IntroductionLabel);
        introInput.addTextChangedListener(new IntroductionWatcher(this));

        submitButton = (TextView) findViewById(R.id.submit);
        submitButton.setOnClickListener(this);

    }

    /**
     * Sends topicId and expertUserId to the meet-first endpoint and expects a MeetFirstResponse.
     * The task is started by TaskUtil.startTask with a callback holding both the activity and the
     * task, then passed to runTask and recorded with addThread.
     */
    private void requestMeetFirst() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Appending an empty string turns the int into decimal text, so 12 becomes "12".
        params.put("topicId", topicId + "");
        params.put("expertUserId", expertUserId);

        HttpProtocolTask meetFirstResponseHttpProtocolTask = new HttpProtocolTask();
        meetFirstResponseHttpProtocolTask.setUrl(ApiEndpoints.meetFirstUrl);
        meetFirstResponseHttpProtocolTask.setParams(params);
        meetFirstResponseHttpProtocolTask.setResponseClass(MeetFirstResponse.class);

        TaskUtil.TaskThread taskThread = TaskUtil.startTask(meetFirstResponseHttpProtocolTask,
                new ImmediateMeetFirstCallback(this, meetFirstResponseHttpProtocolTask));
        runTask(taskThread);
        addThread(taskThread);
    }

    /**
     * Each display field is applied only when non-empty, so a blank title, time or place leaves
     * the layout's text as it was. For the name, a non-empty trueName is shown read-only with
     * nameInput hidden; an empty one hides trueNameView and shows nameInput, which makes onClick
     * demand a typed name.
     */
    void fillMeetFirstInfo(MeetFirstResponse.MeetFirstInfo meetFirstInfo) {
        if (!TextUtils.isEmpty(meetFirstInfo.title)) {
            topicTitle = meetFirstInfo.title;
            titleView.setText(meetFirstInfo.title);
        }
        // Stored even when empty, replacing any earlier value, so onClick's empty check reflects
        // the latest response.
        trueName = meetFirstInfo.trueName;
        if (!TextUtils.isEmpty(trueName)) {
            trueNameView.setText(meetFirstInfo.trueName);
            nameInput.setVisibility(View.GONE);
        } else {
            trueNameView.setVisibility(View.GONE);
            nameInput.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(meetFirstInfo.appointmentTime)) {
            // The localized prefix is followed directly by the raw server value, with no separator
            // added.
            timeView.setText(getString(R.string.immTime) + meetFirstInfo.appointmentTime);
        }
        if (!TextUtils.isEmpty(meetFirstInfo.liveLocation)) {
            locationView.setText(getString(R.string.immPlace) + meetFirstInfo.liveLocation);
        }
    }

    /**
     * Checks time, place, question and introduction in that order and stops at the first one that
     * is blank after trimming, showing only that field's toast. Submission happens only when all
     * four hold text; with time "  " and place empty, only the time toast appears.
     */
    private void validateAndSubmit() {
        if (timeInput.getText().toString().trim().length() <= 0) {
            Toast.makeText(this, getString(R.string.timeNullTip), Toast.LENGTH_SHORT).show();
        } else if (placeInput.getText().toString().trim().length() <= 0)
            Toast.makeText(this, getString(R.string.placeNullTip), Toast.LENGTH_SHORT).show();
        else if (questionInput.getText().toString().trim().length() <= 0)
            Toast.makeText(this, getString(R.string.questionNullTip), Toast.LENGTH_SHORT).show();
        else if (introInput.getText().toString().trim().length() <= 0) {
            Toast.makeText(this, getString(R.string.introductionNullTip), Toast.LENGTH_SHORT).show();
        } else {
            submitAppointment();
        }
    }

    private void submitAppointment() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("topicId", topicId + "");
        params.put("expertUserId", expertUserId);
        // Values are sent untrimmed, so spaces the user typed at either end reach the server;
        // trimming is used only to validate.
        params.put("appointmentTime", timeInput.getText().toString());
        params.put("appointmentPlace", placeInput.getText().toString());
        params.put("appointmentQuestion", questionInput.getText().toString());
        params.put("appointmentIntroduction", introInput.getText().toString());
        params.put("trueName", trueName);

        HttpProtocolTask addAppointmentTask = new HttpProtocolTask();
        addAppointmentTask.setUrl(ApiEndpoints.addAppointmentUrl);
        addAppointmentTask.setParams(params);
        addAppointmentTask.setResponseClass(AddAppointmentResponese.class);

        TaskUtil.TaskThread taskThread = TaskUtil.startTask(addAppointmentTask,
                new AddAppointmentCallback(this, addAppointmentTask));
        runTask(taskThread);
        addThread(taskThread);
    }

    /**
     * Passes the id as the appointmentId extra, starts AppointmentDetailActivity, sets RESULT_OK
     * for whoever launched this screen, then finishes it.
     */
    final void openAppointmentDetail(int appointmentId) {
        Intent intent = new Intent();
        intent.setClass(this, AppointmentDetailActivity.class);
        intent.putExtra("appointmentId", appointmentId);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit: {
                // A name is asked for only when the server supplied none. While the input is
                // shown, every tap reads it again, so a corrected name is the one sent.
                if (TextUtils.isEmpty(trueName) || nameInput.getVisibility() == View.VISIBLE) {
                    if (nameInput.getText().toString().trim().length() <= 0) {
                        ToastUtil.showToast(getString(R.string.usernameempty));
                        return;
                    }
                    // The untrimmed text is stored; trimming only tested whether it was blank.
                    trueName = nameInput.getText().toString();
                    validateAndSubmit();
                } else {
                    // The server supplied a name and no input is shown, so that name is sent
                    // unchanged.
                    validateAndSubmit();
                }
            }
            break;
            default:
                break;
        }
    }
}
