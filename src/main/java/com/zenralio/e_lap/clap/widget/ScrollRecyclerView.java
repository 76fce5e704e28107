/*
 * Horizontal RecyclerView for use inside a vertically scrolling parent. Touch handling decides the
 * owner of each gesture by its direction from the press point, then calls the normal dispatch.
 */
package com.zenralio.e_lap.clap.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放在竖向列表里的横向列表：横向拖动时不让外层列表拦截，竖向拖动交给外层
 */
public class ScrollRecyclerView extends RecyclerView {
    private float startX;
    private float startY;

    public ScrollRecyclerView(Context context) {
        super(context);
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // Blocking interception on press keeps the parent from taking the gesture before
                // its direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // Distances are measured from the press point. Example: dx 30, dy 10 keeps the
                // gesture here; dx 5, dy 20 lets the parent intercept and scroll vertically.
                getParent().requestDisallowInterceptTouchEvent(dx >= dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel hands interception back to the parent for the next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
