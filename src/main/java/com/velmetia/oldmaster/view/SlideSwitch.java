/*
 * Draws a toggle from three bitmaps: the on or off background and a knob placed at currentX. Touch
 * moves the knob. On release, a tap flips the switch and a drag settles by the half it ends in. A
 * SlideAnimator thread then moves the knob to the end, while the listener hears the new state at
 * once.
 */
package com.velmetia.oldmaster.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velmetia.oldmaster.R;

/**
 * 滑动开关。state: 0 关, 1 开, 2 滑动中；滑动动画由 SlideAnimator 在子线程完成
 */
public class SlideSwitch extends View {

	int state = 0;
	int currentX;
	Bitmap backgroundImage;

	private Bitmap onImage;
	private Bitmap offImage;
	private Bitmap buttonImage;
	private boolean moved;
	private SlideSwitchListener listener;

	public SlideSwitch(Context context) {
		this(context, null);
	}

	public SlideSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		onImage = BitmapFactory.decodeResource(getResources(), R.drawable.com_switch_on_bg);
		offImage = BitmapFactory.decodeResource(getResources(), R.drawable.com_switch_off_bg);
		buttonImage = BitmapFactory.decodeResource(getResources(), R.drawable.com_switch_circle_btn);
		backgroundImage = offImage;
	}

	public void setOnSwitchChangedListener(SlideSwitchListener listener) {
		this.listener = listener;
	}

	public void setStatus(boolean on) {
		state = on ? 1 : 0;
		// The knob sits at the full width when on and at 0 when off; postInvalidate lets this be
		// called from any thread.
		currentX = on ? backgroundImage.getWidth() : 0;
		postInvalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Always exactly the background bitmap's size; the parent's measure specs are ignored.
		setMeasuredDimension(backgroundImage.getWidth(), backgroundImage.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = backgroundImage.getWidth();
		boolean on = state == 1 || (state == 2 && currentX > width / 2);
		canvas.drawBitmap(on ? onImage : offImage, 0, 0, null);
		int left = currentX - buttonImage.getWidth() / 2;
		// Keeps the knob inside the track: width 100, knob 40 and currentX 100 give 80, which is
		// clamped to 60.
		left = Math.max(0, Math.min(left, width - buttonImage.getWidth()));
		canvas.drawBitmap(buttonImage, left, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			moved = true;
			currentX = (int) event.getX();
			state = 2;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// A tap turns an on switch off and an off or mid-slide one on; a drag released at x 60
			// on a 100 px track turns it on.
			int width = backgroundImage.getWidth();
			// 点击切换；拖动则按松手位置是否过半决定
			int newState = moved ? (currentX > width / 2 ? 1 : 0) : (state == 1 ? 0 : 1);
			new Thread(new SlideAnimator(this, currentX, newState == 1 ? width : 0, 1)).start();
			if (listener != null) {
				// Called right away on the UI thread, while the animation thread is still moving
				// the knob.
				listener.onSwitchChanged(this, newState);
			}
			break;
		}
		return true;
	}
}
