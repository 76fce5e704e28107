/*
 * ExpandableListView that paints a floating group header over the top of the list. The caller
 * supplies the header view via setHeaderView and an adapter that implements HeaderAdapter. After
 * each layout and scroll, configureHeaderView maps the first visible row to a group and child,
 * asks the adapter for a state, lets it fill the header, and places it at y 0 or higher when
 * pushed. dispatchDraw draws the header above the list children; it is measured and laid out here
 * but never added as a child.
 */
package com.zenralio.e_lap.clap.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 分组标题悬停的 ExpandableListView：顶部画着第一个可见项所属分组的标题（setHeaderView 给的视图），
 * 分组最后一项滚出时标题跟着被顶上去。是否显示、内容由适配器（HeaderAdapter）决定。
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {

    /**
     * The adapter must implement this for a header to appear; setAdapter checks for it.
     */
    public interface HeaderAdapter {
        /**
         * The values getHeaderState is expected to return, matched by the switch in
         * configureHeaderView.
         */
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        /**
         * childPosition 为 -1 表示分组行本身；返回上面三种状态之一
         */
        int getHeaderState(int groupPosition, int childPosition);

        /**
         * 把分组内容填进悬停标题
         */
        void configureHeader(View header, int groupPosition, int childPosition, int alpha);
    }

    private View headerView;
    /**
     * Written by configureHeaderView and read by dispatchDraw to decide whether to paint the
     * header.
     */
    private boolean headerVisible;
    private HeaderAdapter headerAdapter;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(View view) {
        headerView = view;
        // Default params let measureChild size the header to full width and its own natural
        // height.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // 悬停标题上方不要渐隐边
        setFadingEdgeLength(0);
        requestLayout();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter clears headerAdapter, which hides the header on the next configure
        // pass.
        headerAdapter = adapter instanceof HeaderAdapter ? (HeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is not a child, so it must be measured here by hand for its measured size
            // to be valid in onLayout.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            // Lays the header at the top-left, then sets it up for the current first row.
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /**
     * 列表每次滚动后都会调这里（AbsListView 通知滚动监听之后）
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        configureHeaderView(getFirstVisiblePosition());
    }

    private void configureHeaderView(int firstVisiblePosition) {
        if (headerView == null || headerAdapter == null || getChildCount() == 0) {
            headerVisible = false;
            return;
        }
        // Turns the flat row index into a packed group and child value; for a group row itself the
        // child part is -1.
        long packed = getExpandableListPosition(firstVisiblePosition);
        int groupPosition = getPackedPositionGroup(packed);
        int childPosition = getPackedPositionChild(packed);
        // A negative group means the first row belongs to no group, so no header is shown.
        if (groupPosition < 0) {
            headerVisible = false;
            return;
        }
        int headerHeight = headerView.getHeight();
        switch (headerAdapter.getHeaderState(groupPosition, childPosition)) {
            case HeaderAdapter.PINNED_HEADER_GONE:
                headerVisible = false;
                break;
            case HeaderAdapter.PINNED_HEADER_VISIBLE:
                headerAdapter.configureHeader(headerView, groupPosition, childPosition, 255);
                // Lays the header out again only when an earlier push-up moved it, avoiding a
                // layout on every scroll frame.
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerView.getWidth(), headerHeight);
                }
                headerVisible = true;
                break;
            case HeaderAdapter.PINNED_HEADER_PUSHED_UP:
                // 分组最后一项的底边低于标题高度时，标题随它上移并渐隐
                int bottom = getChildAt(0).getBottom();
                int y;
                int alpha;
                if (bottom < headerHeight) {
                    y = bottom - headerHeight;
                    alpha = 255 * (headerHeight + y) / headerHeight;
                } else {
                    // The last row is still at least header-high, so the header stays put at full
                    // opacity.
                    y = 0;
                    alpha = 255;
                }
                headerAdapter.configureHeader(headerView, groupPosition, childPosition, alpha);
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, headerView.getWidth(), headerHeight + y);
                }
                headerVisible = true;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            canvas.save();
            // Translating to the header's own top lets a pushed header draw partly above the list.
            canvas.translate(headerView.getLeft(), headerView.getTop());
            headerView.draw(canvas);
            canvas.restore();
        }
    }
}
