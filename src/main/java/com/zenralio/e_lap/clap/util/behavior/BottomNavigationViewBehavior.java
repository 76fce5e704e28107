/*
 * Pins a view to the bottom of a CoordinatorLayout and moves it opposite to an AppBarLayout's
 * scroll offset. CoordinatorLayout links the two through layoutDependsOn, places the child with
 * onLayoutChild, then calls onDependentViewChanged each time the app bar moves.
 */
package com.zenralio.e_lap.clap.util.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class BottomNavigationViewBehavior extends CoordinatorLayout.Behavior<View> {

    public BottomNavigationViewBehavior() { }

    public BottomNavigationViewBehavior(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    //把bottom navigation view放到父布局的底部
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent,View child, int layoutDirection){
        CoordinatorLayout.LayoutParams clp=(CoordinatorLayout.LayoutParams)child.getLayoutParams();
        // A parent of 800 px and a child of 56 px give a 744 px top margin, so the child's bottom
        // edge meets the parent's bottom edge.
        clp.topMargin=parent.getMeasuredHeight()-child.getMeasuredHeight();
        return super.onLayoutChild(parent,child,layoutDirection);
    }
    //依赖于AppBarLayout
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent ,View child,View dependency){
        return dependency instanceof AppBarLayout;
    }
    //缩进或弹出底部navigation view
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child,View dependency){
        // The cast assumes the app bar uses AppBarLayout.Behavior. An offset of -N px moves the
        // child down by N px.
        float translationY=((AppBarLayout.Behavior)((CoordinatorLayout.LayoutParams)dependency.getLayoutParams()).getBehavior()).getTopAndBottomOffset();
        ViewCompat.setTranslationY(child, -translationY);
        return false;
    }

}
