/*
 * Draws a ring-shaped progress indicator for a value from 0 to 100. Progress is set either at once
 * with setMainProgress, or in two steps: setMainProgress2 stores a target and startCartoom
 * animates mainProgress from 0 up to it, invalidating on every frame. onDraw centres a square ring
 * inside the padding, paints a full background circle, then paints a clockwise arc in proportion
 * to mainProgress. Inputs are clamped, so the arc sweep stays within 0 to 360 degrees.
 */
package com.zenralio.e_lap.clap.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条：灰色底环上画出 0~100 的进度弧，可从 0 动画到目标进度
 */
public class ClapCircleProgress extends View {
    private static final int MAX = 100;
    private static final int COLOR_BACK = 0xFFE5E5E5;
    private static final int COLOR_PROGRESS = 0xFF41BED2;

    private Paint paint;
    private RectF oval = new RectF();
    /**
     * Stroke width in pixels, equal to 6dp; for example 18 px at density 3.
     */
    private float ringWidth;

    /**
     * 当前画出的进度
     */
    private int mainProgress;
    /**
     * setMainProgress2 设定、startCartoom 动画到达的进度
     */
    private int targetProgress;
    private ValueAnimator animator;

    public ClapCircleProgress(Context context) {
        super(context);
        init();
    }

    public ClapCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        ringWidth = 6 * getResources().getDisplayMetrics().density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 直接显示进度，不做动画
     */
    public void setMainProgress(int progress) {
        // Cancelling stops a running animation, whose updates would otherwise overwrite the value
        // set here.
        if (animator != null) {
            animator.cancel();
        }
        mainProgress = clamp(progress);
        // Keeps the target in step, so a later startCartoom without setMainProgress2 animates to
        // this same value.
        targetProgress = mainProgress;
        invalidate();
    }

    /**
     * 只记下目标进度，由 startCartoom 画出来
     */
    public void setMainProgress2(int progress) {
        // No invalidate here; nothing changes on screen until startCartoom or setMainProgress
        // runs.
        targetProgress = clamp(progress);
    }

    /**
     * 用 seconds 秒从 0 动画到目标进度
     */
    public void startCartoom(int seconds) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(0, targetProgress);
        // Seconds become milliseconds as a long; 0 makes the animation jump straight to its end
        // value.
        animator.setDuration(seconds * 1000L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt produces Integer values, so this cast matches it.
                mainProgress = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private int clamp(int progress) {
        return Math.max(0, Math.min(MAX, progress));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Nothing is drawn when the content square is no wider than the stroke, since the inset
        // oval would be empty or inverted.
        if (size <= ringWidth) {
            return;
        }
        // Centres the square in the padded area and insets it by half the stroke, so the stroke
        // lies fully inside. Example: a 300x200 view with no padding and ring 18 gives size 200,
        // left 50+9=59, top 9, and an oval from 59 to 241 by 9 to 191.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + ringWidth / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + ringWidth / 2;
        oval.set(left, top, left + size - ringWidth, top + size - ringWidth);

        paint.setColor(COLOR_BACK);
        canvas.drawArc(oval, 0, 360, false, paint);
        if (mainProgress > 0) {
            // 从 12 点方向顺时针画
            paint.setColor(COLOR_PROGRESS);
            // The sweep is 3.6 degrees per unit: 25 gives 90 degrees, a quarter ring from 12
            // o'clock to 3 o'clock.
            canvas.drawArc(oval, -90, 360f * mainProgress / MAX, false, paint);
        }
    }
}
