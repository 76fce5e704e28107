/*
 * Lays out string tags as TagView children in rows that wrap when the next tag would pass the
 * available width, with 8 dp gaps between tags and between rows. setTags rebuilds the children and
 * routes clicks and long clicks, with the tag's index and text, to one shared listener that can be
 * replaced later. onMeasure and onLayout apply the same wrapping test, so the measured height
 * covers the rows that are placed; GONE children are skipped in both.
 */
package com.zenralio.e_lap.clap.widget.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 标签容器：把标签从左到右排开，一行放不下就换行，点击、长按标签交给 OnTagClickListener
 */
public class TagContainerLayout extends ViewGroup {
    private int horizontalSpace;
    private int verticalSpace;
    private TagView.OnTagClickListener onTagClickListener;

    public TagContainerLayout(Context context) {
        super(context);
        init();
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        horizontalSpace = (int) (8 * density);
        verticalSpace = (int) (8 * density);
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /**
     * 用 tags 重建全部标签，原来的选中状态不保留
     */
    public void setTags(List<String> tags) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            final int position = i;
            final String text = tags.get(i);
            TagView tagView = new TagView(getContext());
            tagView.setText(text);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after setTags still receives
                    // clicks.
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(position, text);
                    }
                }
            });
            tagView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagLongClick(position, text);
                    }
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
            addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void selectTagView(int position) {
        // Out-of-range positions are ignored; the cast holds because setTags adds only TagView
        // children.
        if (position >= 0 && position < getChildCount()) {
            ((TagView) getChildAt(position)).setTagSelected(true);
        }
    }

    public void deselectTagView(int position) {
        if (position >= 0 && position < getChildCount()) {
            ((TagView) getChildAt(position)).setTagSelected(false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so all tags stay on one row.
        int maxLineWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A tag wraps only when the row already holds something, so a tag wider than the limit
            // still gets a row to itself. Example with a 200 px limit, 8 px gaps and tags of 90,
            // 90 and 50 px: the first two make 188, adding the third would need 246, so it starts
            // a new row.
            if (lineWidth > 0 && lineWidth + horizontalSpace + w > maxLineWidth) {
                // 换行
                totalHeight += lineHeight + verticalSpace;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? horizontalSpace : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        totalHeight += lineHeight;
        // resolveSize keeps the wanted size unless the spec limits it; under EXACTLY the parent's
        // size is used.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child positions are relative to this view, so the right limit is its width minus the
        // right padding.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x already includes the gap after the previous tag, so x + w past the right limit is
            // the same test as onMeasure's row width plus gap plus w.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpace;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
