// Stand-in for publicjar (the maker's helper jar, not served): column spacing shared by the grid SpaceItemDecorations.
package publicjar.widget.MyRecyclerView;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

class GridSpacing {

    /**
     * 按列设置左右间距: includeEdge 为 true 时两侧也留 space, 否则只在列与列之间留.
     * 每列分到的宽度相同. 整行(跨全部列)的项按第一列到最后一列算.
     */
    static void setColumnOffsets(Rect outRect, View view, RecyclerView parent, int space, boolean includeEdge) {
        int spanCount = 1;
        int column = 0;
        int lastColumn = 0;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = ((GridLayoutManager) manager).getSpanCount();
            column = lp.getSpanIndex();
            lastColumn = column + lp.getSpanSize() - 1;
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            column = lp.isFullSpan() ? 0 : lp.getSpanIndex();
            lastColumn = lp.isFullSpan() ? spanCount - 1 : column;
        }
        if (includeEdge) {
            outRect.left = space - column * space / spanCount;
            outRect.right = (lastColumn + 1) * space / spanCount;
        } else {
            outRect.left = column * space / spanCount;
            outRect.right = space - (lastColumn + 1) * space / spanCount;
        }
    }

    /**
     * 是否在第一行 (用于顶部间距)
     */
    static boolean isFirstRow(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            return grid.getSpanSizeLookup().getSpanGroupIndex(position, grid.getSpanCount()) == 0;
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            return position < ((StaggeredGridLayoutManager) manager).getSpanCount();
        }
        return position == 0;
    }
}
