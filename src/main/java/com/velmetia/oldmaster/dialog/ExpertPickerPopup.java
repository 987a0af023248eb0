/*
 * Full-width popup that lists an expert's topics so the user can pick one. setItems loads the list
 * into the adapter, a row tap stores selectedItem and highlights that row, and the confirm
 * listener reads selectedItem and callback from this object to report the choice. The close icon
 * and the outer area dismiss without reporting anything.
 */
package com.velmetia.oldmaster.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.adapter2.TopicListAdapter;
import com.velmetia.oldmaster.task.protocol.data.ExpertDetailResponse.TopicItem;

import java.util.ArrayList;

/**
 * 选择专家主题弹窗
 */
public class ExpertPickerPopup extends PopupWindow implements AdapterView.OnItemClickListener {
	private View view;
	private ImageView closeButton;
	private ListView listView;
	private TextView confirmButton;
	private Context context;
	OnTopicSelectedListener callback;
	TopicItem selectedItem;
	private TopicListAdapter adapter;
	/**
	 * The popup's own list of topics; setItems replaces its contents, and the adapter is given
	 * this same list.
	 */
	private ArrayList<TopicItem> items = new ArrayList<TopicItem>();

	public ExpertPickerPopup(Context context) {
		super(context);
		this.context = context;
		// The host context must implement OnTopicSelectedListener, or this cast throws
		// ClassCastException.
		this.callback = (OnTopicSelectedListener) context;
		view = LayoutInflater.from(this.context).inflate(R.layout.popup_expert_choice, null, false);
		super.setContentView(view);
		setBackgroundDrawable(null);
		initViews();
		setHeight(LayoutParams.WRAP_CONTENT);
		setWidth(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/**
	 * 初始化View
	 * <p>
	 */
	private void initViews() {
		closeButton = (ImageView) view.findViewById(R.id.iv_close);
		listView = (ListView) view.findViewById(R.id.lv_expert_choice);
		confirmButton = (TextView) view.findViewById(R.id.tv_expert_choice_ok);
		view.findViewById(R.id.popup_outside).setOnClickListener(new ExpertPickerCloseListener(this));// 整个窗口
		adapter = new TopicListAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		closeButton.setOnClickListener(new ExpertPickerDismissListener(this));
		confirmButton.setOnClickListener(new ExpertPickerConfirmListener(this));
	}
	
	/*
	 * 设置主题列表
	 * */
	public void setItems(ArrayList<TopicItem> items){
		this.items.clear();
		// The adapter is only given the list and refreshed when the new list is non-null.
		if(items!=null){
			this.items.addAll(items);
			adapter.setTopics(this.items);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter != null) {
			// selectedItem is kept across later setItems calls; only another row tap replaces it.
			selectedItem = (TopicItem) adapter.getItem(position);
			adapter.setSelectedPosition(position);
			adapter.notifyDataSetChanged();
		}
	}
}
