// Stand-in for publicjar (the maker's helper jar, not served): GridView showing all rows inside a ScrollView; the project's MyGridView does this.
package publicjar.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.xy.ara.views.MyGridView;

public class NoScrollGridView extends MyGridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
