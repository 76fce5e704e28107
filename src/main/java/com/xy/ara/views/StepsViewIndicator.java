/*
 * Draws a horizontal row of filled dots, one per step, colouring the first curStep dots with
 * selectColor and the rest with lineColor. onMeasure fixes the height and the vertical centre, and
 * it derives the gap between dots when no stepWidth attribute is given. onDraw centres the row
 * horizontally from those values. setStep, reset and setStepSize only repaint.
 */
package com.xy.ara.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.xy.ara.R;

public class StepsViewIndicator extends View {
    private Paint paint;
    private int mNumOfStep;
    /**
     * Gap in pixels between neighbouring dots; a value of 0 from XML means onMeasure derives it.
     */
    float stepWidth;
    int circleRadius;
    int lineColor;
    int selectColor;
    int lineWidth;

    /**
     * Number of dots painted in selectColor: 1 by default and 0 after reset.
     */
    int curStep=1;

    /**
     * 绘制开始坐标，纵坐标，是View垂直中点的y坐标
     */
    int startX;
    int startY;




    /**
     * 第一个圆形圆心坐标距离左右两侧的距离比例
     */
    float originPercent = 0.4f;

    Rect drawRect=new Rect();

    int paddingLeft;
    int paddingTop;
    int paddingRight;
    int paddingBottom;

    public StepsViewIndicator(Context context) {
        this(context, null);
    }

    public StepsViewIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepsViewIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StepsViewIndicator);
        mNumOfStep = ta.getInt(R.styleable.StepsViewIndicator_numOfSteps, 2);
        lineColor = ta.getColor(R.styleable.StepsViewIndicator_lineColor, Color.GRAY);
        selectColor = ta.getColor(R.styleable.StepsViewIndicator_selectColor, Color.RED);
        lineWidth = ta.getDimensionPixelOffset(R.styleable.StepsViewIndicator_lineWidth, 4);
        circleRadius = ta.getDimensionPixelOffset(R.styleable.StepsViewIndicator_circleRadius, 8);
        stepWidth = ta.getDimensionPixelOffset(R.styleable.StepsViewIndicator_stepWidth, 0);
        ta.recycle();
    }

    public void setStepSize(int num) {
        mNumOfStep = num;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        float originPadding=stepWidth;
        if (heightMode!=MeasureSpec.EXACTLY)
        {
            // Without an exact height, the view is just tall enough for one dot plus the vertical
            // padding.
            heightSize=circleRadius*2+paddingTop+paddingBottom;
        }
        setMeasuredDimension(widthSize,heightSize);

        paddingLeft=getPaddingLeft();
        paddingTop=getPaddingTop();
        paddingBottom=getPaddingBottom();
        paddingRight=getPaddingRight();

        if (stepWidth==0)
        {
            // The width is split into n−1 gaps plus 0.4 of a gap on each side. A width of 500 with
            // no padding and three steps gives 500/2.8 ≈ 178.6.
            stepWidth=(getMeasuredWidth()-paddingLeft-paddingRight)/(mNumOfStep-1+originPercent*2);
        }

        drawRect.set(paddingLeft,paddingTop,paddingRight,heightSize+paddingTop);
        // startY is half the measured height below the top padding, for example 8 for a 16 px tall
        // view with no padding.
        startY=drawRect.height()/2+drawRect.top;



    }

    public void reset(){
        setStep(0);
    }
    public void setStep(int  step){

        curStep=step;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the row horizontally. With a width of 500, a gap of 178.6 and three dots of
        // radius 8, startX = (500 − 357.1 − 48)/2 ≈ 47, so the dot centres fall at about 55, 250
        // and 444.
        startX=(int)((getMeasuredWidth()-(mNumOfStep-1)*stepWidth-mNumOfStep*circleRadius*2)/2);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
        for (int i=0;i<mNumOfStep;i++)
        {
            // Dot i is selected when curStep > i, so step 2 colours dots 0 and 1.
            if (curStep>i) paint.setColor(selectColor);
            else paint.setColor(lineColor);

            canvas.drawCircle(startX+(circleRadius*2+stepWidth)*i+circleRadius,startY,circleRadius,paint);
        }

    }
}
