/*
 * Shows a screen-width popup with a title, a description, people and phone entries and a close
 * icon, and reports to the context that creates it. The constructor takes that context as the
 * OptionPopupListener, inflates the layout, sets both texts and wires the clicks in initViews,
 * then sets the window options. Every click wired here ends in onClose.
 */
package com.velmetia.oldmaster.dialog;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.utils.DisplayUtils;

public class OptionPopup extends PopupWindow implements OnClickListener {

    private OptionPopupListener listener;
    private String title;
    private String desc;
    private ImageView closeButton;
    private TextView titleView;
    private TextView descView;
    private View contentView;
    private Context context;

    public OptionPopup(Context context, String title, String desc) {
        this.context = context;
        this.title = title;
        this.desc = desc;
        // The context must implement OptionPopupListener, or this cast throws ClassCastException.
        listener = (OptionPopupListener) context;
        contentView = View.inflate(context, R.layout.layout_index_popup, null);
        // The content view must be set before initViews, which finds the close icon, the texts and
        // the entries inside it.
        super.setContentView(contentView);

        initViews();

        this.setBackgroundDrawable(null);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // Width is the screen width and height follows the content, and the window is focusable
        // and lets an input method show with resize.
        this.setWidth(DisplayUtils.getScreenWidth(this.context));
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initViews() {
        this.closeButton = (ImageView) contentView.findViewById(R.id.popup_top_close);
        this.closeButton.setOnClickListener(this);
        this.titleView = (TextView) contentView.findViewById(R.id.popup_option_title);
        this.descView = (TextView) contentView.findViewById(R.id.popup_option_desc);
        contentView.findViewById(R.id.popup_people).setOnClickListener(this);
        contentView.findViewById(R.id.popup_phone).setOnClickListener(this);

        // The title and description are set once, from the constructor; a null value leaves its
        // view empty.
        this.titleView.setText(title);
        this.descView.setText(desc);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The people and phone entries and the close icon all lead to onClose. Nothing here
            // dismisses the popup.
            case R.id.popup_people:
            case R.id.popup_phone:
            case R.id.popup_top_close:
                if (listener != null) listener.onClose();
                break;
        }
    }

}
