// Stand-in for publicjar (the maker's helper jar, not served): grid spacing with space at the sides and between cells, a gap under each row.
package publicjar.widget.MyRecyclerView;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration4 extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration4(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridSpacing.setColumnOffsets(outRect, view, parent, space, true);
        outRect.bottom = space;
    }
}
