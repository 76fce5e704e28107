/*
 * Styles a single-line, centred TextView as a tag on a rounded GradientDrawable; setTagSelected
 * switches the fill, the 1 dp border and the text colour between two states and stores the flag
 * that isTagSelected reads back.
 */
package com.zenralio.e_lap.clap.widget.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 单个标签：圆角边框文字，选中时填充主题色、文字变白
 */
public class TagView extends TextView {
    private static final int COLOR_NORMAL = 0xFF595959;
    private static final int COLOR_SELECTED = 0xFF41BED2;

    /**
     * 标签点击回调，position 是标签在 TagContainerLayout 里的位置。
     * TagView 不画删除叉、也不支持拖动，onTagCrossClick / onSelectedTagDrag 不会被回调。
     */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);

        void onSelectedTagDrag(int position, String text);
    }

    /**
     * One drawable is kept and changed in place, so a selection change only recolours it.
     */
    private GradientDrawable background;
    private boolean tagSelected;

    public TagView(Context context) {
        super(context);
        init();
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        int padH = (int) (12 * density);
        int padV = (int) (5 * density);
        setPadding(padH, padV, padH, padV);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        background = new GradientDrawable();
        // Corner radius and paddings are dp converted by density; the border width is density
        // truncated to whole pixels, e.g. 1 px at 1.5 and 3 px at 3.0.
        background.setCornerRadius(15 * density);
        background.setStroke((int) density, COLOR_NORMAL);
        setBackgroundDrawable(background);
        // Applies the unselected colours, so every new tag starts unselected.
        setTagSelected(false);
    }

    public void setTagSelected(boolean selected) {
        tagSelected = selected;
        if (selected) {
            background.setColor(COLOR_SELECTED);
            background.setStroke((int) getResources().getDisplayMetrics().density, COLOR_SELECTED);
            setTextColor(0xFFFFFFFF);
        } else {
            // Alpha 0 makes the fill transparent, so only the border shows when unselected.
            background.setColor(0x00000000);
            background.setStroke((int) getResources().getDisplayMetrics().density, COLOR_NORMAL);
            setTextColor(COLOR_NORMAL);
        }
    }

    public boolean isTagSelected() {
        return tagSelected;
    }
}
