/*
 * Shows a screen-width popup with a title, a close icon and agree, disagree and action views, and
 * reports clicks to the context that creates it. The constructor takes that context as the
 * ItemPopupListener, inflates the layout, wires the clicks through initViews and then sets the
 * window options. onClick sends close and disagree to onClose, and sends agree and action to
 * onTitleClick with the stored title.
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

public class ItemPopup extends PopupWindow implements OnClickListener {

    private ItemPopupListener listener;
    private String title;
    private ImageView closeIcon;
    private TextView titleView;
    private TextView actionView;
    private View contentView;
    private Context context;

    public ItemPopup(Context context, String title) {
        this.context = context;
        this.title = title;
        // The context must implement ItemPopupListener, or this cast throws ClassCastException
        // before the popup is built.
        listener = (ItemPopupListener) context;
        contentView = View.inflate(context, R.layout.layout_item_popup, null);
        // The layout must be inflated and set before initViews, which looks up every view in
        // contentView.
        super.setContentView(contentView);

        initViews();

        this.setBackgroundDrawable(null);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // Width is the full screen width from DisplayUtils, and the height follows the content.
        this.setWidth(DisplayUtils.getScreenWidth(this.context));
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // The popup takes focus and lets an input method show, and the window resizes to make room
        // for it.
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initViews() {
        contentView.findViewById(R.id.popup_item_agree).setOnClickListener(this);
        this.closeIcon = (ImageView) contentView.findViewById(R.id.popup_item_close);
        this.closeIcon.setOnClickListener(this);
        this.titleView = (TextView) contentView.findViewById(R.id.popup_item_title);
        this.actionView = (TextView) contentView.findViewById(R.id.popup_item_action);
        this.actionView.setOnClickListener(this);
        contentView.findViewById(R.id.popup_item_disagree).setOnClickListener(this);

        // The title is set only here, from the constructor argument; a null title leaves the view
        // empty.
        this.titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Disagree and close both lead to onClose. Nothing here dismisses the popup.
            case R.id.popup_item_disagree:
            case R.id.popup_item_close:
                if (listener != null)
                    listener.onClose();
                break;
            case R.id.popup_item_agree:
            case R.id.popup_item_action:
                // Agree and the action both pass back the title given to the constructor, not the
                // text shown in the action view.
                if (listener != null)
                    listener.onTitleClick(title);
                break;
        }
    }

}
