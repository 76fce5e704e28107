// Stand-in for publicjar (the maker's helper jar, not served): grid spacing with space around and between all cells, as SpaceItemDecoration2.
package publicjar.widget.MyRecyclerView;

public class SpaceItemDecoration3Classification extends SpaceItemDecoration2 {

    public SpaceItemDecoration3Classification(int space) {
        super(space);
    }
}
