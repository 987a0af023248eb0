/*
 * A RelativeLayout that lets the user drag a screen to the right; past a third of its width it
 * animates off and reports finishing to a listener. It is driven through setTouchView, which makes
 * it the touch listener of a child view. onTouch tracks raw X from the down event and scrolls the
 * parent by each move's delta. On release it finishes or springs back with a Scroller that
 * computeScroll steps each frame. onLayout must run before any touch, because it stores the
 * scrolled parent and the width.
 */
package com.velmetia.oldmaster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.velmetia.oldmaster.utils.Logger;

/**
 * 可滑动关闭的RelativeLayout
 *
 */
public class SildingFinishLayout extends RelativeLayout implements View.OnTouchListener{

    private int lastX;
    private int downX;
    private int downY;
    private int touchSlop;
    private int width;
    /**
     * Set on release and read by computeScroll to decide whether the ending animation reports
     * finishing.
     */
    private boolean shouldFinish;
    private boolean isSliding;
    /**
     * The parent, set in onLayout. Scrolling it moves this layout, and a negative scrollX shows
     * the content shifted right.
     */
    private ViewGroup contentView;

    private OnSildingFinishListener finishListener;
    private Scroller scroller;
    private View touchView;

    public SildingFinishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SildingFinishLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    private void scrollToFinish() {
        int scrollX = contentView.getScrollX();
        // delta is the distance left to travel off screen. With width 1080 and scrollX -400, delta
        // is 680, so the scroll runs from -400 to -1079 over 680 ms.
        int delta = width + scrollX;
        // 调用startScroll方法来设置一些滚动的参数，我们在computeScroll()方法中调用scrollTo来滚动item
        scroller.startScroll(scrollX, 0, -delta+1, 0, Math.abs(delta));
        postInvalidate();
    }

    private void scrollBack() {
        int scrollX = contentView.getScrollX();
        // Returns to scrollX 0 at one millisecond per pixel: from -200 it takes 200 ms.
        scroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
        postInvalidate();
    }

    private boolean isListTouchView() {
        return touchView instanceof AbsListView;
    }

    private boolean isWebTouchView() {
        return touchView instanceof WebView;
    }

    private boolean isScrollViewTouch() {
        return touchView instanceof ScrollView;
    }

    @Override
    public void computeScroll() {
        // On the last frame computeScrollOffset still returns true while isFinished becomes true,
        // so the listener check runs once per animation.
        if (scroller.computeScrollOffset()) {
            contentView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            // onSildingFinish fires only when the animation ends after a finishing release, not after
            // scrollBack.
            if (scroller.isFinished()) {
                if (finishListener == null) {
                    return;
                }
                if (shouldFinish) {
                    finishListener.onSildingFinish();
                }
            }
        }
    }

    public View getTouchView(){
        return this.touchView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // Taken only when the layout changes; the cast throws if the parent is not a
            // ViewGroup.
            this.contentView = (ViewGroup) getParent();
            // 获得size
            width = getWidth();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean ret = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();
                downX = lastX;
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                isSliding = false;
                // With width 900, a scrollX of -300 or less, a drag of at least 300 px to the
                // right, finishes; anything less springs back.
                if (contentView.getScrollX() <= -width / 3) {
                    shouldFinish = true;
                    scrollToFinish();
                } else {
                    scrollBack();
                    shouldFinish = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.debug("aaaa", "ACTION_MOVE= ");
                int curX = (int) event.getRawX();
                // A rightward move gives a negative deltaX, and scrollBy with it makes scrollX
                // more negative, so the content follows the finger.
                int deltaX = lastX - curX;
                lastX = curX;
                // Sliding starts only once horizontal travel from the down point exceeds the touch
                // slop while vertical travel stays under it. It then stays on until release, even
                // if the finger drifts vertically.
                if(Math.abs(curX-downX)>touchSlop&&Math.abs((int)event.getRawY()-downY)<touchSlop){
                    isSliding = true;
                    if (isListTouchView() || isWebTouchView()){
                        // 开始滑动时取消子View的触摸事件
                        MotionEvent motionEvent = MotionEvent.obtain(event);
                        // A copy of the event is turned into ACTION_CANCEL, keeping the pointer
                        // index bits. Lists and web views receive it so they drop their own press
                        // or scroll.
                        motionEvent.setAction((event.getActionIndex() << MotionEvent.ACTION_POINTER_ID_SHIFT)|MotionEvent.ACTION_CANCEL);
                        v.onTouchEvent(motionEvent);
                    }
                }
                // Only positions at or right of the down point move the content, so the screen is
                // not pushed left past where the drag began.
                if (curX - downX >= 0 && isSliding) {
                    contentView.scrollBy(deltaX, 0);
                    if (isScrollViewTouch() || isListTouchView() || isWebTouchView()) {
                        // Returning here keeps the scrollable child from also handling this move
                        // while the layout slides.
                        return ret;
                    }
                }
                break;
            default:
                break;
        }
        // Scrollable children still get every event that was not consumed by sliding, so they keep
        // working; for other view types the event is consumed here.
        if (isScrollViewTouch() || isListTouchView() || isWebTouchView()) {
            ret = v.onTouchEvent(event);
        }
        return ret;
    }

    public void setOnSildingFinishListener(OnSildingFinishListener listener) {
        finishListener = listener;
    }

    public void setTouchView(View view) {
        this.touchView = view;
        // The layout reacts only to touches that reach it through this listener, so this call must
        // be made before it can do anything.
        this.touchView.setOnTouchListener(this);
    }
}
