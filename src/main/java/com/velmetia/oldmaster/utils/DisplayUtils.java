/*
 * Converts dp sizes to pixels, measures text and caches the screen size. Width and height are read
 * from the default display on the first call and kept in public static fields, so later calls skip
 * the window manager. A value of zero or less means the size has not been measured yet.
 */
package com.velmetia.oldmaster.utils;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.velmetia.oldmaster.app.MyApplication;

public class DisplayUtils {

	public static int screenWidth = -1;
	public static int screenHeight = -1;
	
	public static float getTextWidth(Context context, String text, float textSize) {
		TextPaint paint = new TextPaint();
		// textSize is taken in dp and converted with the given context's density before the text
		// is measured.
		paint.setTextSize(dpToPxWithContext(context, textSize));
		Rect rect = new Rect();
		// getTextBounds gives the tight glyph box, so the result is the drawn width rather than
		// the advance width.
		paint.getTextBounds(text, 0, text.length(), rect);
		return rect.width();
	}
	
	public static int dpToPx(float value) {
		// Uses the application's resources, so no context is needed.
		final float scale = MyApplication.getInstance().getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// plus 0.5 gives 5.
		return (int) (value * scale + 0.5f);
	}
	
	public static int getScreenWidth(Context context) {
		if (screenWidth <= 0) {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics outMetrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(outMetrics);
			screenWidth = outMetrics.widthPixels;
		}
		return screenWidth;
	}

	public static int dpToPxWithContext(Context context, float value) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (value * scale + 0.5f);
	}
	
	public static int getScreenHeight(Context context) {
		if (screenHeight <= 0) {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics outMetrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(outMetrics);
			screenHeight = outMetrics.heightPixels;
		}
		return screenHeight;
	}

}
