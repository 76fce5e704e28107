// Stand-in for publicjar (the maker's helper jar, not served): grid spacing between cells only (no outer edges), a gap under each row.
package publicjar.widget.MyRecyclerView;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration2HomeProduct extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration2HomeProduct(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridSpacing.setColumnOffsets(outRect, view, parent, space, false);
        outRect.bottom = space;
    }
}
