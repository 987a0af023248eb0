/*
 * Vertical container that stacks a hidden header tip, the refreshable view inside a FrameLayout
 * and a hidden footer tip, and turns vertical drags into refresh requests. onInterceptTouchEvent
 * watches each drag and takes it over once pullDirectionFor finds the child at the matching edge.
 * onTouchEvent then shows the tip, and on a release past the threshold startRefreshing notifies
 * the listener. Refreshing stays on until the owner calls onRefreshComplete, and until then both
 * touch handlers ignore events.
 */
package com.velmetia.oldmaster.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmetia.oldmaster.R;

/**
 * 下拉刷新/上拉加载的容器：顶部提示、可刷新的视图、底部提示，自上而下排列
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * DISABLED ignores all pulls, PULL_FROM_START allows only pulling down at the top, and BOTH
	 * also allows pulling up at the bottom.
	 */
	public enum Mode {
		DISABLED, PULL_FROM_START, BOTH;

		boolean canPullStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean canPullEnd() {
			return this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private static final int PULL_NONE = 0;
	private static final int PULL_START = 1;
	private static final int PULL_END = 2;

	private T refreshableView;
	protected FrameLayout refreshableViewWrapper;
	private TextView headerView;
	private TextView footerView;

	private Mode mode = Mode.PULL_FROM_START;
	private boolean refreshing;
	private int pullDirection = PULL_NONE;
	private float downY;
	/**
	 * Minimum drag in pixels before a pull counts, taken from the platform's scaled touch slop.
	 */
	private final int touchSlop;
	/**
	 * 60 dp in pixels; at density 2 this is 120, and a release beyond it starts a refresh.
	 */
	private final int pullThreshold;

	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		pullThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);

		headerView = createTipView(context);
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		refreshableView = createRefreshableView(context, attrs);
		refreshableViewWrapper = new FrameLayout(context);
		refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// Height 0 with weight 1 lets the wrapper take all the space left between the two tips.
		addView(refreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		footerView = createTipView(context);
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private TextView createTipView(Context context) {
		TextView view = new TextView(context);
		// 12 dp of vertical padding, for example 24 px at density 2.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		view.setPadding(0, padding, 0, padding);
		view.setGravity(Gravity.CENTER);
		view.setVisibility(View.GONE);
		return view;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 可刷新视图已到顶部 */
	protected abstract boolean isReadyForPullStart();

	/** 可刷新视图已到底部 */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final Mode getMode() {
		return mode;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	/**
	 * The two listener kinds exclude each other: setting one clears the other, so startRefreshing
	 * calls exactly one of them.
	 */
	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
		onRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
		onRefreshListener = null;
	}

	/**
	 * Must be called when loading finishes, because while refreshing is true the view accepts no
	 * new pull. It is also used internally to hide the tips after an aborted drag.
	 */
	public final void onRefreshComplete() {
		refreshing = false;
		headerView.setVisibility(View.GONE);
		footerView.setVisibility(View.GONE);
	}

	private void startRefreshing(int direction) {
		refreshing = true;
		TextView tip = direction == PULL_START ? headerView : footerView;
		tip.setText(R.string.pull_to_refresh_refreshing_label);
		tip.setVisibility(View.VISIBLE);
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		} else if (onRefreshListener2 != null) {
			if (direction == PULL_START) {
				onRefreshListener2.onPullDownToRefresh(this);
			} else {
				onRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	/**
	 * dy is the finger's travel since ACTION_DOWN, positive downward. With a slop of 8 px, dy 20
	 * at the top in PULL_FROM_START gives PULL_START, while dy -20 at the bottom gives PULL_END
	 * only in BOTH.
	 */
	private int pullDirectionFor(float dy) {
		if (dy > touchSlop && mode.canPullStart() && isReadyForPullStart()) {
			return PULL_START;
		}
		if (dy < -touchSlop && mode.canPullEnd() && isReadyForPullEnd()) {
			return PULL_END;
		}
		return PULL_NONE;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED || refreshing) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pullDirection = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			pullDirection = pullDirectionFor(event.getY() - downY);
			break;
		}
		// Returning true takes the rest of the gesture away from the child, so scrolling stays
		// with the list until a pull direction is found.
		return pullDirection != PULL_NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED || refreshing) {
			return false;
		}
		float dy = event.getY() - downY;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pullDirection = PULL_NONE;
			return true;
		case MotionEvent.ACTION_MOVE:
			// The direction is fixed once found; later moves only update the tip text, which
			// switches to the release label past pullThreshold.
			if (pullDirection == PULL_NONE) {
				pullDirection = pullDirectionFor(dy);
			}
			if (pullDirection == PULL_START) {
				headerView.setText(dy > pullThreshold ? R.string.pull_to_refresh_release_label
						: R.string.pull_to_refresh_pull_label);
				headerView.setVisibility(View.VISIBLE);
			} else if (pullDirection == PULL_END) {
				footerView.setText(-dy > pullThreshold ? R.string.pull_to_refresh_release_label
						: R.string.pull_to_refresh_from_bottom_pull_label);
				footerView.setVisibility(View.VISIBLE);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int direction = pullDirection;
			pullDirection = PULL_NONE;
			// Only a real release with a direction and a travel beyond the threshold refreshes; a
			// cancel or a short pull just hides the tips.
			if (event.getAction() == MotionEvent.ACTION_UP && direction != PULL_NONE
					&& Math.abs(dy) > pullThreshold) {
				startRefreshing(direction);
			} else {
				onRefreshComplete();
			}
			return true;
		}
		return false;
	}
}
