// Stand-in for publicjar (the maker's helper jar, not served): ListView showing all rows inside a ScrollView; the project's ZyMyListView does this.
package publicjar.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.xy.ara.views.ZyMyListView;

public class MyListView extends ZyMyListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
