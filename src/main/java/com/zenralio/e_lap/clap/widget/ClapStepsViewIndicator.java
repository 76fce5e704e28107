/*
 * Draws a horizontal row of step circles, colouring either the current step alone or every step
 * before it. The constructor reads sizes and colours from styled attributes. onMeasure settles the
 * height, the gap and the vertical centre, and onDraw centres the row and paints each circle.
 */
package com.zenralio.e_lap.clap.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zenralio.e_lap.R;

public class ClapStepsViewIndicator extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    private int mNumOfStep = 2;
    // 第几步
    int curStep = 1;
    /***
     * 标示是否显示全部 代表画笔颜色
     */
    boolean showALL = false;
    /**
     * This is the share of one gap left as margin on each side when the gap is computed
     * automatically.
     */
    float originPercent = 0.4f;

    int lineColor;
    int selectColor;
    int lineWidth;
    int circleRadius;
    /**
     * Gap in px between the edges of neighbouring circles. A value of 0 means onMeasure computes
     * it.
     */
    float stepWidth;

    int paddingLeft;
    int paddingRight;
    int paddingTop;
    int paddingBottom;

    Rect drawRect = new Rect();
    int startX;
    int startY;

    public ClapStepsViewIndicator(Context context) {
        this(context, null);
    }

    public ClapStepsViewIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClapStepsViewIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StepsViewIndicator);

        // 步骤数
        mNumOfStep = ta.getInt(3, 2);
        // 未选中颜色
        lineColor = ta.getColor(1, Color.GRAY);
        // 选中颜色
        selectColor = ta.getColor(4, Color.RED);
        // The fallbacks are a 4 px line width, an 8 px radius and a gap of 0.
        lineWidth = ta.getDimensionPixelOffset(2, 4);
        circleRadius = ta.getDimensionPixelOffset(0, 8);
        stepWidth = ta.getDimensionPixelOffset(5, 0);
        ta.recycle();
    }

    /***
     * 设置全部与是否本色
     */
    public void setShowALL(boolean showALL) {
        this.showALL = showALL;
    }

    public void setStepSize(int mNumOfStep) {
        this.mNumOfStep = mNumOfStep;
        // This only redraws, so a stepWidth already computed by onMeasure is kept.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (heightMode != MeasureSpec.EXACTLY){
            // Without an exact height, the view fits one circle plus vertical padding. It uses the
            // padding fields as they were last stored below.
            height = paddingTop + paddingBottom + circleRadius * 2;
        }

        float eachWidth = stepWidth;

        setMeasuredDimension(width, height);

        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        paddingRight = getPaddingRight();
        // 如果步骤间距没有指定就平均分
        if (stepWidth == 0) {
            // For example, a width of 500 with no padding and 2 steps gives 500 / 1.8 ≈ 277.8 px.
            // Once set, stepWidth is no longer 0, so later passes keep it.
            stepWidth = (getMeasuredWidth() - paddingLeft - paddingRight) / (mNumOfStep - 1 + originPercent * 2);
        }
        // 上下左右居中
        drawRect.set(paddingLeft, paddingTop, paddingRight, paddingTop + height);

        startY = drawRect.top + drawRect.height() / 2;
    }

    public void reset() {
        // Step 0 highlights the first circle when showALL is false, and no circle when it is true.
        setStep(0);
    }

    public void setStep(int step) {
        this.curStep = step;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 水平居中的起始位置
        startX = (int) ((getMeasuredWidth() - (mNumOfStep - 1) * stepWidth - mNumOfStep * circleRadius * 2) / 2);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);

        for (int i = 0; i < mNumOfStep; i++) {
            // With showALL, every step whose index is below curStep takes selectColor. Otherwise
            // only the step at index curStep does, so curStep 1 colours step 0 in the first case
            // and step 1 in the second.
            if (showALL) {
                if (curStep > i) {
                    paint.setColor(selectColor);
                } else {
                    paint.setColor(lineColor);
                }
            } else {
                if (curStep == i) {
                    paint.setColor(selectColor);
                } else {
                    paint.setColor(lineColor);
                }
            }
            // 原点的坐标 + 间距

            canvas.drawCircle(startX + (circleRadius * 2 + stepWidth) * i + circleRadius, startY, circleRadius, paint);
        }

    }

}
