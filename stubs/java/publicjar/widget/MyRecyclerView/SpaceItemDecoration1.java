// Stand-in for publicjar (the maker's helper jar, not served): vertical list spacing, a gap of space under every item.
package publicjar.widget.MyRecyclerView;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration1 extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration1(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
