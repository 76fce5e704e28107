/*
 * Draws one filled bar as wide as the view's inner width divided by the adapter's page count,
 * placed at the current page plus the scroll fraction, so it slides as the attached ViewPager
 * pages. Fading is a self-reposting runnable that lowers the paint's alpha in steps until zero;
 * visible page movement restores full alpha and cancels it, and a settled, undragged state
 * schedules it again after a delay. Nothing is drawn until setViewPager is called with a pager
 * that has an adapter.
 */
package com.zenralio.e_lap.clap.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager 下方的下划线指示器：把宽度按页数等分，下划线跟着翻页滑动。
 * fades 为 true 时，停止滑动一会儿后下划线渐隐，再次滑动时重新出现。
 */
public class ClapUnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private static final int FADE_DELAY = 300;
    private static final int FADE_LENGTH = 400;
    private static final int FADE_FRAME = 30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentPage;
    private float positionOffset;
    private int scrollState;
    private boolean fades = true;

    private final Runnable fadeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!fades) {
                return;
            }
            // Each 30 ms frame takes 255 * 30 / 400 = 19 off the alpha in integer arithmetic, so
            // from 255 it reaches 0 after 14 frames, about 420 ms.
            int alpha = Math.max(paint.getAlpha() - 0xFF * FADE_FRAME / FADE_LENGTH, 0);
            paint.setAlpha(alpha);
            invalidate();
            if (alpha > 0) {
                postDelayed(this, FADE_FRAME);
            }
        }
    };

    public ClapUnderlinePageIndicator(Context context) {
        super(context);
        paint.setColor(0xFF41BED2);
    }

    public ClapUnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF41BED2);
    }

    public void setFades(boolean fades) {
        if (this.fades == fades) {
            return;
        }
        this.fades = fades;
        removeCallbacks(fadeRunnable);
        if (fades) {
            // Turning fading on starts a fade after the usual delay; turning it off restores full
            // opacity and redraws.
            postDelayed(fadeRunnable, FADE_DELAY);
        } else {
            paint.setAlpha(0xFF);
            invalidate();
        }
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // The bar starts on the pager's current page with no offset.
        currentPage = viewPager.getCurrentItem();
        positionOffset = 0;
        invalidate();
        if (fades) {
            removeCallbacks(fadeRunnable);
            postDelayed(fadeRunnable, FADE_DELAY);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        // Example: a 300 px view with no padding and 3 pages gives 100 px bars; page 1 at offset
        // 0.5 draws from 150 to 250.
        float left = getPaddingLeft() + pageWidth * (currentPage + positionOffset);
        canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        this.positionOffset = positionOffset;
        if (fades) {
            // Any visible movement restores full opacity and cancels a pending fade.
            if (positionOffsetPixels > 0) {
                removeCallbacks(fadeRunnable);
                paint.setAlpha(0xFF);
            } else if (scrollState != ViewPager.SCROLL_STATE_DRAGGING) {
                removeCallbacks(fadeRunnable);
                postDelayed(fadeRunnable, FADE_DELAY);
            }
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // While dragging or settling, onPageScrolled already tracks the position, so this applies
        // only when the pager is idle.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            // 直接 setCurrentItem 且没有滑动时也要跟上
            currentPage = position;
            positionOffset = 0;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }
}
