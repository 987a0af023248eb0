/*
 * Dialog that shows a title and a single-choice list of strings; a row tap reports its position
 * and text and then closes the dialog. The title and items are read only in onCreate, so they must
 * be set before the first show().
 */
package com.velmetia.oldmaster.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.keyword.StringArrayAdapter;

/**
 * Description:单选列表弹窗
 * <p>
 */
public class ItemListDialog extends BaseDialog implements AdapterView.OnItemClickListener {
	/**
	 * Empty by default, so the title view still gets text when setDialogTitle is never called.
	 */
	private String title = "";
	/**
	 * Stays null unless setItems is called before onCreate hands it to the adapter.
	 */
	private String[] items;

	private OnItemSelectedListener itemClickListener;

	private TextView titleView;
	private ListView listView;

	private StringArrayAdapter adapter;
	private Context context;

	public ItemListDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 初始化View
	 * <p>
	 */
	private void initViews() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_list, null, false);
		setContentView(view);
		titleView = (TextView) view.findViewById(R.id.dialog_list_title);
		listView = (ListView) view.findViewById(R.id.dialog_list_list);

		titleView.setText(title);

		adapter = new StringArrayAdapter(context);
		adapter.setItems(items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * 设置单选回调
	 * <p>
	 * 
	 * @param itemClickListener
	 */
	public void setItemListener(OnItemSelectedListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * 设置弹窗标题
	 * <p>
	 * 
	 * @param title
	 */
	public void setDialogTitle(String title) {
		this.title = title;
	}

	/**
	 * 设置列表项
	 * <p>
	 * 
	 * @param items
	 */
	public void setItems(String[] items) {
		this.items = items;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String item = (String) adapter.getItem(position);
		if (itemClickListener != null) {
			itemClickListener.onItemSelected(position, item);
		}
		// Dismisses after the callback, even when no listener is set, so any row tap closes the
		// dialog.
		dismiss();
	}

}
