/*
 * Builds a bottom-anchored dialog whose rows are text buttons added through chained calls. The
 * constructor captures the default display, builder() inflates the layout and creates the Dialog,
 * addSheetItem() queues SheetItem records, and show() turns the queue into TextViews once before
 * showing. A row tap goes through SheetItemClickListener, which passes the row's 1-based position
 * to its callback and then dismisses. The cancel text dismisses through DismissClickListener.
 * Items added after the first show() are not rendered, because isBuilt stays true.
 */
package com.velmetia.oldmaster.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velmetia.oldmaster.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom action sheet set up by chained calls. Call builder() first, because setCancelable,
 * setCanceledOnTouchOutside and show() all use the dialog it creates.
 */
public class ActionSheetDialog {
	private Context context;
	/**
	 * Package-visible so both click listener classes can dismiss it; it is null until builder()
	 * runs.
	 */
	Dialog dialog;

	private TextView titleView;
	private TextView cancelView;
	private ScrollView scrollView;
	private LinearLayout contentLayout;

	/**
	 * Selects the background set in addItemViews: with a title, the first row takes the middle
	 * shape instead of the top one.
	 */
	private boolean hasTitle = false;

	/**
	 * Set by the first show() so rows are added to contentLayout only once; without it, each
	 * show() would append every row again.
	 */
	private boolean isBuilt = false;
	private Display display;

	private List<SheetItem> items;

	public ActionSheetDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Kept for its size: builder() makes the sheet as wide as the screen, and addItemViews
		// caps a long list at half the screen height.
		display = windowManager.getDefaultDisplay();
	}

	public ActionSheetDialog builder() {
		// 获取自定义布局文件的视图
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_action_sheet, null);
		// 设置布局最小宽度为屏幕宽度
		view.setMinimumWidth(display.getWidth());
		// 获取自定义布局文件的组件
		scrollView = (ScrollView) view.findViewById(R.id.sLayout_content);
		contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_content);
		titleView = (TextView) view.findViewById(R.id.tv_title);
		cancelView = (TextView) view.findViewById(R.id.tv_cancel);
		// Cancel only dismisses; no row callback is invoked.
		cancelView.setOnClickListener(new DismissClickListener(this));
		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		// 设置Dialog从窗体左下角弹出
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		// 获得窗体的属性
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Zero offsets with LEFT|BOTTOM gravity put the window flush in the bottom-left corner,
		// and the screen-width minimum makes it span the whole bottom edge.
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String title, SheetItemColor color,
			OnSheetItemClickListener listener) {
		// The list is created lazily, so a sheet with no items keeps it null and addItemViews
		// returns at once.
		if (items == null) {
			items = new ArrayList<SheetItem>();
		}
		items.add(new SheetItem(this, title, color, listener));
		return this;
	}

	// 设置条目布局
	private void addItemViews() {
		if (items == null || items.size() <= 0) {
			return;
		}

		int size = items.size();

		// 添加条目过多的时候控制高度
		if (size >= 7) {
			// With seven or more rows the scroll view is fixed at half the display height, so a
			// 1920 px tall display gives 960 px and the remaining rows scroll.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
			params.height = display.getHeight() / 2;
			scrollView.setLayoutParams(params);
		}

		// 循环添加条目
		for (int i = 1; i <= size; i++) {
			// i runs from 1 to size, so it serves both as the position passed to the callback and
			// as the index that picks the top, middle or bottom background; the list itself is
			// read at i - 1.
			final SheetItem sheetItem = items.get(i - 1);
			String strItem = sheetItem.text;
			SheetItemColor color = sheetItem.color;
			final OnSheetItemClickListener itemClickListener = sheetItem.callback;

			TextView textView = new TextView(context);
			textView.setText(strItem);
			textView.setTextSize(18);
			textView.setGravity(Gravity.CENTER);

			// 背景图片
			if (size == 1) {
				// A lone row gets the bottom shape under a title, or the single shape on its own.
				// With three rows and no title the shapes are top, middle, bottom; with a title
				// they are middle, middle, bottom.
				if (hasTitle) {
					textView.setBackgroundResource(R.drawable.sel_action_btn_bottom);
				} else {
					textView.setBackgroundResource(R.drawable.sel_action_btn_single);
				}
			} else {
				if (hasTitle) {
					if (i >= 1 && i < size) {
						textView.setBackgroundResource(R.drawable.sel_action_btn_middle);
					} else {
						textView.setBackgroundResource(R.drawable.sel_action_btn_bottom);
					}
				} else {
					if (i == 1) {
						textView.setBackgroundResource(R.drawable.sel_action_btn_top);
					} else if (i < size) {
						textView.setBackgroundResource(R.drawable.sel_action_btn_middle);
					} else {
						textView.setBackgroundResource(R.drawable.sel_action_btn_bottom);
					}
				}
			}

			// 字体颜色
			if (color == null) {
				// A null colour falls back to Blue's hex string.
				textView.setTextColor(Color.parseColor(SheetItemColor.Blue
						.getName()));
			} else {
				textView.setTextColor(Color.parseColor(color.getName()));
			}

			// 高度
			float scale = context.getResources().getDisplayMetrics().density;
			// Converts 45 dp to pixels, rounding to nearest: density 2.0 gives 90.5, which becomes
			// 90 px, and 1.5 gives 68 px.
			int height = (int) (45 * scale + 0.5f);
			textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					height));

			// 点击事件
			textView.setOnClickListener(new SheetItemClickListener(this, itemClickListener, i));

			// 添加到容器
			contentLayout.addView(textView);
		}
	}

	// 显示
	public void show() {
		if (!isBuilt) {
			addItemViews();
			isBuilt = true;
		}
		dialog.show();
	}

	public enum SheetItemColor {
		/**
		 * Each constant holds a hex string for Color.parseColor; setName changes it for every
		 * sheet, since enum constants are shared.
		 */
		Blue("#037BFF"), Red("#FD4A2E");

		private String hex;

		private SheetItemColor(String name) {
			this.hex = name;
		}

		public String getName() {
			return hex;
		}

		public void setName(String name) {
			this.hex = name;
		}
	}
}
