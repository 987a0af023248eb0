/*
 * Shows a two-button confirm dialog on BaseDialog. The caller sets the button texts and optional
 * listeners, the layout is built in onCreate, and a click on either button calls that side's
 * listener, if set, then dismisses the dialog.
 */
package com.velmetia.oldmaster.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.velmetia.oldmaster.R;

public class ConfirmDialog extends BaseDialog implements OnClickListener {

    private TextView leftButton;
    private TextView rightButton;
    private String leftText;
    private String rightText;
    private Context context;

    private RightListener rightListener;
    private LeftListener leftListener;

    public ConfirmDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Runs once from onCreate, so it reads leftText and rightText only then; a null text leaves
     * its button empty.
     */
    private void initViews() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_layout, null, false);
        setContentView(contentView);
        this.leftButton = (TextView) contentView.findViewById(R.id.dialog_left_button);
        this.rightButton = (TextView) contentView.findViewById(R.id.dialog_right_button);
        this.leftButton.setOnClickListener(this);
        this.rightButton.setOnClickListener(this);
        this.leftButton.setText(leftText);
        this.rightButton.setText(rightText);
    }

    public void setRightListener(RightListener listener) {
        this.rightListener = listener;
    }

    public void setLeftListener(LeftListener listener) {
        this.leftListener = listener;
    }

    /**
     * Call this before the dialog is first shown, because the texts reach the buttons only in
     * initViews.
     */
    public void setButtonTexts(String left, String right) {
        this.leftText = left;
        this.rightText = right;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, so it sees the dialog still showing; with no listener
        // the click only closes the dialog.
        switch (v.getId()) {
            case R.id.dialog_left_button:
                if (leftListener != null)
                    leftListener.onLeftClick();
                dismiss();
                break;
            case R.id.dialog_right_button:
                if (rightListener != null)
                    rightListener.onConfirm();
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
}
