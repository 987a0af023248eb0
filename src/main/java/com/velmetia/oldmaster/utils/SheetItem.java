/*
 * Record of one sheet row: its label, an optional colour that renders as blue when null, its click
 * callback and its owning dialog.
 */
package com.velmetia.oldmaster.utils;

public class SheetItem {
	final ActionSheetDialog owner;
	
	String text;
	ActionSheetDialog.SheetItemColor color;
	OnSheetItemClickListener callback;

	public SheetItem(ActionSheetDialog owner, String text, ActionSheetDialog.SheetItemColor color,
			OnSheetItemClickListener listener) {
		this.owner = owner;
		this.text = text;
		this.color = color;
		this.callback = listener;
	}
}
