/*
 * Shows a row of round color swatches, one per color passed to setColor, and tracks one selected
 * swatch. setColor rebuilds every child: weighted empty spacers at both ends and between swatches,
 * and fixed-size swatch views that are kept in views so they can be restyled later. Each swatch
 * background is a pressed/normal selector of two ovals built by getDrawable. The oval's ring is
 * white for the selected index and transparent otherwise. A tap reports the position to the
 * listener first, then calls setIndex, which restyles the old and the new swatch.
 */
package com.zenralio.e_lap.clap.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

/**
 * 优惠券
 */
public class CouponsView extends LinearLayout {
    /**
     * 内填充的比例
     */
    private final int paddingRatio = 1;
    /**
     * 左右间隔的比例
     */
    private final int gapRatio = 1;
    /**
     * Selected position, where -1 means none. It is kept across setColor, so a rebuilt swatch at
     * this position starts with the white ring.
     */
    private int index = -1;
    private AdapterView.OnItemClickListener onItemClickListener;
    private View[] views;
    private int[] colors;
    private int strokeWidth = 2;
    private int side = 25;

    public CouponsView(Context context) {
        super(context);
        init();
    }

    public CouponsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CouponsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Converts dp to px with rounding. At density 3.0 the stroke is 2 * 3.0 + 0.5 = 6.5, cast
        // to 6, and side becomes 25 * 3.0 + 0.5 = 75.5, cast to 75, plus 2 * 6 = 87 px.
        strokeWidth = (int) (strokeWidth * getResources().getDisplayMetrics().density + 0.5f);
        //因为这个stroke占的是半径
        side = (int) (side * getResources().getDisplayMetrics().density + 0.5f) + strokeWidth * 2;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 设置颜色
     *
     * @param colors
     */
    public void setColor(int... colors) {
        this.colors = colors;
        // Old children are removed before the null check, so null or no colors leaves the view
        // empty with views set to null.
        removeAllViews();
        views = null;
        if (colors == null || colors.length == 0) {
            return;
        }
        views = new View[colors.length];
        // With three colors the children are gap, swatch, padding, swatch, padding, swatch, gap.
        // The spacers share the leftover space by weight while each swatch keeps side px.
        addView(new View(getContext()), getWeight(gapRatio));
        for (int n = 0; n < colors.length; n++) {
            views[n] = addView(n, colors[n]);
            // No padding spacer follows the last swatch; the closing gap is added after the loop.
            if (n + 1 == colors.length) {
                continue;
            }
            addView(new View(getContext()), getWeight(paddingRatio));
        }
        addView(new View(getContext()), getWeight(gapRatio));
    }

    /**
     * 选中指定位置的色块
     *
     * @param index
     */
    public void setIndex(int index) {
        // Selecting the current index again does nothing, so tapping the selected swatch keeps it
        // selected.
        if (this.index == index) {
            return;
        }
        // The bounds checks let index be -1, or out of range after a shorter color list, without
        // throwing. Such an index selects nothing.
        if (views != null && this.index >= 0 && this.index < views.length) {
            View view = views[this.index];
            // The swatch that was selected loses its ring.
            view.setBackgroundDrawable(getDrawable(colors[this.index], colors[this.index] & 0x99FFFFFF, Color.TRANSPARENT));
        }
        this.index = index;
        if (views != null && this.index >= 0 && this.index < views.length) {
            View view = views[this.index];
            // The white ring marks the selected swatch.
            view.setBackgroundDrawable(getDrawable(colors[this.index], colors[this.index] & 0x99FFFFFF, Color.WHITE));
        }
    }

    private LayoutParams getWeight(int weight) {
        LayoutParams p = new LayoutParams(0, 0);
        p.weight = weight;
        return p;
    }

    private View addView(final int n, int color) {
        View v = new View(getContext());
        // The mask keeps the RGB bits and ANDs the alpha with 0x99, so an opaque color is drawn at
        // alpha 0x99 unless the swatch is pressed.
        v.setBackgroundDrawable(getDrawable(color, color & 0x99FFFFFF, index == n ? Color.WHITE : Color.TRANSPARENT));
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Parent and view are passed as null and the id as 0, so listeners can only
                    // rely on the position.
                    onItemClickListener.onItemClick(null, null, n, 0);
                }
                setIndex(n);
            }
        });
        addView(v, new LayoutParams(side, side));
        return v;
    }

    /**
     * focuse fills the pressed oval and lost fills the normal one; color is the ring in both.
     */
    private Drawable getDrawable(int focuse, int lost, int color) {
        Drawable d1 = getOvalDrawable(color, focuse);
        Drawable d2 = getOvalDrawable(color, lost);
        return getPressedSelector(d1, d2);
    }


    private GradientDrawable getOvalDrawable(int strokeColor, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setUseLevel(false);
        drawable.setColor(color);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    private StateListDrawable getPressedSelector(Drawable pressed, Drawable normal) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        // An empty state set matches every state, so it must be added after the pressed entry or
        // it would shadow it.
        stateListDrawable.addState(new int[]{}, normal);
        return stateListDrawable;
    }
}
