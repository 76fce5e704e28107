// Stand-in for publicjar (the maker's helper jar, not served): grid spacing between columns and rows only (no outer edges).
package publicjar.widget.MyRecyclerView;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration3 extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration3(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridSpacing.setColumnOffsets(outRect, view, parent, space, false);
        if (!GridSpacing.isFirstRow(view, parent)) {
            outRect.top = space;
        }
    }
}
