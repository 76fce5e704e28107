/*
 * Scroll view placed two levels inside an outer container. It keeps touch gestures to itself until
 * its content has been scrolled to the end and the finger moves up, and then lets the outer
 * container intercept. onScrollChanged records the scroll offset that onTouchEvent checks. Each
 * move of more than 8 px from the press point is reported to the MoveListner.
 */
package com.xy.ara.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ScrollView;

/**
 * 自定义可滑动的ScrollView
 */

public class UpScrollView extends ScrollView {
	private float mLastY;
	private int mScrollY;
	private int mChildH;
	private MoveListner moveListner;
	private int mScreenHeight;

	public UpScrollView(Context context) {
		super(context);
		init(context);
	}

	public UpScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UpScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		mScreenHeight = metrics.heightPixels;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Every event first stops the grandparent from intercepting; only the MOVE branch below
		// can lift that block again.
		getParent().getParent().requestDisallowInterceptTouchEvent(true);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Reference point for the whole gesture. It is not updated on MOVE, so distance is
			// always measured from the press.
			mLastY = (int) ev.getY();
			break;

		case MotionEvent.ACTION_MOVE:

			float y = ev.getY();

			float distance = y - mLastY;

			// The listener is called on every MOVE beyond 8 px in either direction, not just once
			// per gesture.
			if (Math.abs(distance) > 8) {
				if (moveListner != null) {
					moveListner.setMoveListner();
				}
			}
			// 获得该子view的高度
			mChildH = getChildAt(0).getMeasuredHeight();
			// 如果滑动到尾部（滑了屏幕一个全屏的高度），就不让scrollview中的listView滑动，为其父scrollview滑动，反之则滑动listView
			if (distance < 0 && mChildH - mScrollY <= getHeight()) {
				// The gesture goes back to the outer container only when the finger moves up and
				// the remaining content height fits within this view's height.
				getParent().getParent().requestDisallowInterceptTouchEvent(
						false);
				Log.d("van", "------jkkkkk");
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Kept for the end-of-content test. A 2000 px child in an 800 px view scrolled to 1200
		// leaves 800 ≤ 800, so an upward move releases the gesture.
		mScrollY = t;
	}

	/**
	 * scrollView的滑动监听接口
	 */
	public interface MoveListner {

		public void setMoveListner();
	}

	public void setMoveListner(MoveListner moveListner) {
		this.moveListner = moveListner;
	}

}
