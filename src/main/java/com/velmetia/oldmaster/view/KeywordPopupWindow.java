/*
 * Shows a list of keywords as a full-width drop-down under an anchor and reports the chosen
 * keyword to its listener.
 */
package com.velmetia.oldmaster.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * 搜索热词弹窗，点选一项后回调并关闭
 */
public class KeywordPopupWindow extends PopupWindow {

	private final Context context;
	private final OnKeywordClickListener listener;

	public KeywordPopupWindow(Context context, OnKeywordClickListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// Focusable and outside-touchable, so the popup takes key input and a touch outside it can
		// close it.
		setOutsideTouchable(true);
	}

	public void show(View anchor, final List<String> keywords) {
		// A new list is built on every call and replaces the previous content, so each show
		// reflects the keywords given to it.
		ListView listView = new ListView(context);
		listView.setBackgroundColor(0xffffffff);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, keywords));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Dismisses before calling back; the list has no headers, so position is the index
				// into keywords.
				dismiss();
				if (listener != null) {
					listener.onKeywordClick(keywords.get(position));
				}
			}
		});
		setContentView(listView);
		showAsDropDown(anchor);
	}
}
