/*
 * Lets the user report a topic and closes at once when the topicId extra is missing or empty. Four
 * tappable rows choose a report type, shown by a single visible check icon, and onSubtitleClick
 * posts the topic id, the trimmed text and the type to the report endpoint. The request runs with
 * a callback given only this activity.
 */
package com.velmetia.oldmaster.activity.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.BaseActivity;
import com.velmetia.oldmaster.task.protocol.HttpProtocolTask;
import com.velmetia.oldmaster.task.protocol.data.ApiEndpoints;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;
import com.velmetia.oldmaster.task.utils.TaskUtil;

import java.util.HashMap;

public class ReportActivity extends BaseActivity implements View.OnClickListener {
    private String topicId;
    private RelativeLayout firstTypeLayout, secondTypeLayout, thirdTypeLayout, fourthTypeLayout;
    private ImageView firstCheck, secondCheck, thirdCheck, fourthCheck;
    private ImageView[] checkIcons;
    private EditText contentInput;
    /**
     * Stored 1-based, from 1 to 4, while selectType takes the 0-based row index; it stays 1 if the
     * user never taps a row.
     */
    private int reportType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicId = getIntent().getStringExtra("topicId");
        if (TextUtils.isEmpty(topicId)) {
            finish();
        } else {
            // initViews needs the layout this call installs, so it runs only on the branch that
            // sets it up.
            setContentWithBar(R.string.title_report, R.layout.layout_report, R.string.send, true, R.id.report_root);
            initViews();
        }
    }

    @Override
    protected void onSubtitleClick() {
        // Trimmed before sending, so whitespace at either end of the text never reaches the
        // server.
        String text = contentInput.getText().toString().trim();
        submitReport(text);
    }

    private void submitReport(String content) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("topicId", topicId);
        params.put("content", content);
        // Appending an empty string sends the type as decimal text, such as "3" after the third
        // row was tapped.
        params.put("reportType", reportType + "");

        HttpProtocolTask protocolTask = new HttpProtocolTask();
        protocolTask.setUrl(ApiEndpoints.reportTopicUrl);
        protocolTask.setParams(params);
        protocolTask.setResponseClass(BaseResponse.class);

        TaskUtil.TaskThread taskThread = TaskUtil.startTask(protocolTask, new ReportCallback(this));
        addThread(taskThread);
        runTask(taskThread);
    }

    private void initViews() {
        firstTypeLayout = (RelativeLayout) findViewById(R.id.firstTypeLayout);
        secondTypeLayout = (RelativeLayout) findViewById(R.id.secondTypeLayout);
        thirdTypeLayout = (RelativeLayout) findViewById(R.id.thirdTypeLayout);
        fourthTypeLayout = (RelativeLayout) findViewById(R.id.fourthTypeLayout);
        firstCheck = (ImageView) findViewById(R.id.firstCheck);
        secondCheck = (ImageView) findViewById(R.id.secondCheck);
        thirdCheck = (ImageView) findViewById(R.id.thirdCheck);
        fourthCheck = (ImageView) findViewById(R.id.fourthCheck);

        // The array index matches the index that onClick passes to selectType, from 0 to 3.
        checkIcons = new ImageView[4];
        checkIcons[0] = firstCheck;
        checkIcons[1] = secondCheck;
        checkIcons[2] = thirdCheck;
        checkIcons[3] = fourthCheck;

        contentInput = (EditText) findViewById(R.id.contentInput);

        firstTypeLayout.setOnClickListener(this);
        secondTypeLayout.setOnClickListener(this);
        thirdTypeLayout.setOnClickListener(this);
        fourthTypeLayout.setOnClickListener(this);
    }

    /**
     * Turns the row index into the stored type, so index 2 gives type 3, and makes only that row's
     * check visible while hiding the other three. An index outside 0 to 3 would hide every check
     * yet still change the type, for example -1 giving 0.
     */
    private void selectType(int index) {
        reportType = index + 1;
        for (int i = 0; i < checkIcons.length; i++) {
            if (index == i) {
                checkIcons[i].setVisibility(View.VISIBLE);
            } else {
                checkIcons[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // A view whose id matches no case leaves the current selection untouched.
        switch (v.getId()) {
            case R.id.firstTypeLayout:
                selectType(0);
                break;
            case R.id.secondTypeLayout:
                selectType(1);
                break;
            case R.id.thirdTypeLayout:
                selectType(2);
                break;
            case R.id.fourthTypeLayout:
                selectType(3);
                break;
        }
    }
}
