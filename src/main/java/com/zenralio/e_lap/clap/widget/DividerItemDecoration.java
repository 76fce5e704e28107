/*
 * Draws a one-dp line after every child of a RecyclerView: below each item when vertical, or to
 * its right when horizontal. getItemOffsets reserves that strip at the item's bottom or right
 * edge. onDraw then paints a rectangle of the same thickness starting just past the child's edge
 * plus its margin, so the line falls inside the reserved space. Both methods branch on the
 * orientation fixed in the constructor.
 */
package com.zenralio.e_lap.clap.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.zenralio.e_lap.R;

/**
 * RecycleView分割线
 */

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint;
    private int mOrientation = LinearLayoutManager.VERTICAL;
    //分割线size
    private int mItemSize = 1;

    public DividerItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        // Any value other than the two LinearLayoutManager constants throws, so the later else
        // branches can treat non-vertical as horizontal.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL)
            throw new IllegalArgumentException("请传入正确的参数");
        // The arguments are unit, then value. Unit code 1 is TypedValue's dip and the value is 1,
        // so at density 2.0 the line is 2 px thick.
        mItemSize = (int) TypedValue.applyDimension(mItemSize, 1, context.getResources().getDisplayMetrics());
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(context.getResources().getColor(R.color.gray_2));
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 下面两个方法是实现分割线的重点
     * 分别对应横向和竖向两种状态
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    //竖向
    private void drawVertical(Canvas c, RecyclerView parent) {
        // Each line spans the list's width inside its left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Every attached child gets a line, the last one included. The line starts right after
            // the child's bottom margin and is exactly mItemSize tall.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mItemSize;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    //横向
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // This is the horizontal counterpart: each line starts past the child's right margin
            // and spans the list's height inside its padding.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mItemSize;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    /**
     * 通过Rect为每个item设置偏移量
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom or right edge is inset, which matches where onDraw paints.
        if (mOrientation == LinearLayoutManager.VERTICAL)
            outRect.set(0, 0, 0, mItemSize);
        else
            outRect.set(0, 0, mItemSize, 0);
    }

}
