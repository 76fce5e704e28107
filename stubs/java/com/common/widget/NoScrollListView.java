// Stand-in for a common widget library (not served): ListView showing all rows inside a ScrollView; the project's ZyMyListView does this.
package com.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.xy.ara.views.ZyMyListView;

public class NoScrollListView extends ZyMyListView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
