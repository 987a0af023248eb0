/*
 * Shows a titled dialog with left and right buttons on BaseDialog. onCreate builds the views once,
 * and onStart copies the stored title, texts and colors onto them on each show. A button click
 * calls that side's listener, if set, then dismisses. Texts and colors set while the dialog is
 * showing appear only on its next show.
 */
package com.velmetia.oldmaster.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.velmetia.oldmaster.R;

public class ThreeChoiceDialog extends BaseDialog implements OnClickListener {

    private TextView titleView;
    private TextView leftView;
    private TextView rightView;

    private String title;
    private String leftText;
    private String rightText;
    private Context context;
    /**
     * A value of 0 means keep the layout's text color, so the color int 0, fully transparent
     * black, is never applied.
     */
    private int leftColor = 0;
    private int rightColor = 0;

    /**
     * The right button calls onRefresh and the left button calls onRetry, whatever their texts
     * say.
     */
    private OnRefreshListener rightListener;
    private OnRetryListener leftListener;

    public ThreeChoiceDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Runs from onCreate. The texts and colors are applied in onStart.
     */
    private void initViews() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_three_choice_layout, null, false);
        setContentView(contentView);
        this.titleView = (TextView) contentView.findViewById(R.id.dialog_three_title);
        this.leftView = (TextView) contentView.findViewById(R.id.dialog_left_three);
        this.leftView.setOnClickListener(this);
        this.rightView = (TextView) contentView.findViewById(R.id.dialog_right_three);
        this.rightView.setOnClickListener(this);
    }

    /**
     * Runs on every show(), so a reused dialog shows the texts and colors it was last given. A
     * null text leaves its view empty.
     */
    @Override
    protected void onStart() {
        super.onStart();
        this.titleView.setText(title);
        this.leftView.setText(leftText);
        this.rightView.setText(rightText);
        // Setting 0 after a nonzero color leaves the earlier color on the view, because nothing
        // here resets it.
        if (leftColor != 0) {
            this.leftView.setTextColor(leftColor);
        }
        if (rightColor != 0) {
            this.rightView.setTextColor(rightColor);
        }
    }

    /**
     * Takes a color int such as 0xFFFF0000 for red, not a resource id, and it is read at the next
     * onStart.
     */
    public void setLeftColor(int leftColor) {
        this.leftColor = leftColor;
    }

    public void setLeftListener(OnRetryListener listener) {
        this.leftListener = listener;
    }

    public void setRightListener(OnRefreshListener listener) {
        this.rightListener = listener;
    }

    public void setTexts(String top, String left, String right) {
        this.title = top;
        this.leftText = left;
        this.rightText = right;
    }

    public void setRightColor(int rightColor) {
        this.rightColor = rightColor;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss; with no listener the click only closes the dialog.
        switch (v.getId()) {
            case R.id.dialog_left_three:
                if (leftListener != null)
                    leftListener.onRetry();
                dismiss();
                break;
            case R.id.dialog_right_three:
                if (rightListener != null)
                    rightListener.onRefresh();
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run here, before onStart, because onStart writes to the views it finds.
        initViews();
    }
}
