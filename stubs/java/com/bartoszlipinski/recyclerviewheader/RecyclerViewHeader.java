// Stand-in for the RecyclerViewHeader library (not served): a header view laid over the top of a RecyclerView that scrolls with its first row.
package com.bartoszlipinski.recyclerviewheader;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The header sits in the layout over the top of the RecyclerView (declared after it, same
 * parent). attachTo makes room for it above the first row, moves it with the list's scrolling
 * and hands touches on it to the list.
 */
public class RecyclerViewHeader extends RelativeLayout {
    private RecyclerView recycler;

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param headerAlreadyAligned true when the layout already places the header over the list's
     *                             top, which is how the app uses it; the header is not moved to
     *                             another parent.
     */
    public void attachTo(RecyclerView recyclerView, boolean headerAlreadyAligned) {
        recycler = recyclerView;
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (isInFirstRow(parent.getChildAdapterPosition(view))) {
                    outRect.top = getHeight();
                }
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                follow();
            }
        });
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom - top != oldBottom - oldTop) {
                    // 头部高度变了, 第一行重新留位置
                    recycler.post(new Runnable() {
                        @Override
                        public void run() {
                            recycler.invalidateItemDecorations();
                        }
                    });
                }
            }
        });
    }

    private boolean isInFirstRow(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        RecyclerView.LayoutManager manager = recycler.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            return grid.getSpanSizeLookup().getSpanGroupIndex(position, grid.getSpanCount()) == 0;
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            return position < ((StaggeredGridLayoutManager) manager).getSpanCount();
        }
        return position == 0;
    }

    /** 跟随第一行移动, 第一行滑出后隐藏 */
    private void follow() {
        RecyclerView.LayoutManager manager = recycler.getLayoutManager();
        View first = manager.findViewByPosition(0);
        if (first == null) {
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        setTranslationY(manager.getDecoratedTop(first) + recycler.getTop() - getTop());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (recycler != null) {
            MotionEvent e = toRecycler(ev);
            boolean intercept = recycler.onInterceptTouchEvent(e);
            e.recycle();
            if (intercept) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recycler != null) {
            // 头部上的拖动交给列表滚动
            MotionEvent e = toRecycler(event);
            boolean handled = recycler.onTouchEvent(e);
            e.recycle();
            return handled;
        }
        return super.onTouchEvent(event);
    }

    // 把头部坐标换成列表坐标
    private MotionEvent toRecycler(MotionEvent event) {
        MotionEvent e = MotionEvent.obtain(event);
        e.offsetLocation(getLeft() - recycler.getLeft(), getTop() + getTranslationY() - recycler.getTop());
        return e;
    }
}
