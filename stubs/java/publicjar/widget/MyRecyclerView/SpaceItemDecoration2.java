// Stand-in for publicjar (the maker's helper jar, not served): grid spacing with space around and between all cells.
package publicjar.widget.MyRecyclerView;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration2(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridSpacing.setColumnOffsets(outRect, view, parent, space, true);
        if (GridSpacing.isFirstRow(view, parent)) {
            outRect.top = space;
        }
        outRect.bottom = space;
    }
}
