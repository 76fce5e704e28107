// Stand-in for the youth banner library 1.4 (not served): the banner view; the app only looks it up in its layout and calls nothing on it.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
