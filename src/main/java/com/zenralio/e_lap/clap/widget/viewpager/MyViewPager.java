/*
 * Adds only the two standard constructors to ViewPager and overrides nothing, so it pages exactly
 * as ViewPager does.
 */
package com.zenralio.e_lap.clap.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 各主页面、标签页所用的 ViewPager，行为与 ViewPager 相同
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
