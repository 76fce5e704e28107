// Stand-in for publicjar (the maker's helper jar, not served): vertical list spacing, a gap of space between items.
package publicjar.widget.MyRecyclerView;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 上下间隔, 第一项上方不留
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space;
        }
    }
}
