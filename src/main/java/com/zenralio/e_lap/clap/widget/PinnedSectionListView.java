/*
 * XListView subclass that keeps the current section's header row drawn at the top. After each
 * scroll, updatePinned walks back from the first visible row to the nearest row whose view type
 * the adapter marks as pinned. When that row changes, it is bound into a private view through the
 * adapter's getView, and the next pinned row's distance sets how far it is pushed up. dispatchDraw
 * paints that view over the children, inside the list padding. A data-set observer resets
 * pinnedPosition, so the view is rebound on the next update after data changes.
 */
package com.zenralio.e_lap.clap.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import publicjar.widget.xlistview.XListView;

/**
 * 分组悬停的下拉刷新列表：适配器把分组标题行的 viewType 标为 pinned，
 * 列表滚过一个分组标题后，这个标题停在列表顶部，直到下一个分组标题把它顶上去。
 */
public class PinnedSectionListView extends XListView {

    /**
     * isPinned looks for this interface on the adapter, also inside a HeaderViewListAdapter
     * wrapper.
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        /**
         * 这种 viewType 的行是否要在顶部悬停
         */
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * 悬停行视图，不挂在列表下，只在 dispatchDraw 里画出来
     */
    private View pinnedView;
    /**
     * View type of pinnedView, so the view is passed back as convertView only for a row of the
     * same type.
     */
    private int pinnedViewType;
    /**
     * 悬停的行位置，-1 表示当前没有悬停
     */
    private int pinnedPosition = -1;
    /**
     * 被下一个分组标题顶上去的距离（≤0）
     */
    private int translateY;
    /**
     * Kept so the observer can be unregistered from the old adapter when a new one is set.
     */
    private ListAdapter observedAdapter;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // 数据变了要重新绑定悬停行，下次布局时重建
            pinnedPosition = -1;
        }

        @Override
        public void onInvalidated() {
            pinnedPosition = -1;
        }
    };

    public PinnedSectionListView(Context context) {
        super(context, null);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves from the old adapter to the one passed in, before super wraps it.
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataObserver);
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        observedAdapter = adapter;
        // Dropping the old view stops it being reused as convertView by a different adapter.
        pinnedView = null;
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }

    /**
     * 列表每次滚动和布局后都会调这里（AbsListView 通知滚动监听之后），据此更新悬停行
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updatePinned();
    }

    private void updatePinned() {
        ListAdapter adapter = getAdapter();
        if (adapter == null || getChildCount() == 0) {
            pinnedPosition = -1;
            return;
        }
        int first = getFirstVisiblePosition();
        int section = -1;
        // Example: with pinned rows at 0 and 10 and first visible row 14, the backward scan stops
        // at section 10.
        for (int p = first; p >= 0; p--) {
            if (isPinned(adapter, p)) {
                section = p;
                break;
            }
        }
        // 没有分组，或分组标题本身还完整露在顶部，就不用悬停
        if (section < 0 || (section == first && getChildAt(0).getTop() >= getListPaddingTop())) {
            pinnedPosition = -1;
            return;
        }
        // Rebinding only on a section change keeps getView off the ordinary scroll path.
        if (section != pinnedPosition) {
            bindPinned(adapter, section);
        }

        translateY = 0;
        // Starts at i=1 to find the next pinned row below the first visible one; the first one
        // found ends the loop.
        for (int i = 1; i < getChildCount(); i++) {
            if (isPinned(adapter, first + i)) {
                int top = getChildAt(i).getTop() - getListPaddingTop();
                int height = pinnedView.getHeight();
                // Example: pinned height 80 and next header top 50 below the padding give
                // translateY -30, sliding 30 px of the pinned view out of sight; at 80 or more
                // there is no shift.
                if (top < height) {
                    translateY = top - height;
                }
                break;
            }
        }
    }

    private void bindPinned(ListAdapter adapter, int position) {
        int viewType = adapter.getItemViewType(position);
        // The previous pinned view is reused only when the view type matches, as the adapter's
        // getView expects.
        View convertView = pinnedView != null && pinnedViewType == viewType ? pinnedView : null;
        View view = adapter.getView(position, convertView, this);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = generateDefaultLayoutParams();
            view.setLayoutParams(lp);
        }
        // Matches the row content width inside the list padding.
        int width = getWidth() - getListPaddingLeft() - getListPaddingRight();
        // A fixed positive height is used exactly; wrap or match values let the row take its
        // natural height.
        int heightSpec = lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        // Laid out at 0,0; dispatchDraw moves it to the padded top.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        pinnedView = view;
        pinnedViewType = viewType;
        pinnedPosition = position;
    }

    private boolean isPinned(ListAdapter adapter, int position) {
        // Positions past the end, reachable through first + i, count as not pinned.
        if (position >= adapter.getCount()) {
            return false;
        }
        int viewType = adapter.getItemViewType(position);
        // 头部、尾部视图的 viewType 是负数，包装前的适配器才知道哪种类型悬停
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListAdapter
                && ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(viewType);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedPosition >= 0 && pinnedView != null) {
            canvas.save();
            // The clip keeps the view inside the padded area, especially while it is pushed up.
            canvas.clipRect(getListPaddingLeft(), getListPaddingTop(),
                    getWidth() - getListPaddingRight(), getHeight() - getListPaddingBottom());
            canvas.translate(getListPaddingLeft(), getListPaddingTop() + translateY);
            pinnedView.draw(canvas);
            canvas.restore();
        }
    }
}
