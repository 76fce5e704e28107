// Stand-in for publicjar (the maker's helper jar, not served): horizontal card row spacing, space before the first card and after every card.
package publicjar.widget.MyRecyclerView;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecorationHomeCardView extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecorationHomeCardView(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 横向卡片: 第一张左侧留space, 每张右侧留space
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = space;
        }
        outRect.right = space;
    }
}
