/*
 * Draws a circular progress ring in a square area at the view's top-left: a light grey full ring,
 * a coloured arc sized by mProgress/mMaxProgress starting at twelve o'clock, a centred percentage
 * label and an optional grey hint below it. The setters only store values, and only setProgress
 * and setProgressNotInUiThread request a redraw. Colour, stroke width, maximum and hint changes
 * therefore appear on the next draw.
 */
package com.xy.ara.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View{

    private static final String TAG = "CircleProgressBar";
    private final Context mContext;
    private final RectF mRectF;
    private final Paint mPaint;
    private int mMaxProgress = 100;
    private int mProgress = 0;
    private int mCircleLineStrokeWidth = 24;
    private final int mTxtStrokeWidth = 2;
    private String mTxtHint;
    private int mColor = Color.rgb(0xe9, 0xe9, 0xe9);
    private boolean isShowPrecentPro = true;


    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mRectF = new RectF();
        mPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();
        // Uses the smaller side for both dimensions so the ring stays circular; in a non-square
        // view it is anchored at the top-left, not centred.
        if (width != height) {
            int min = Math.min(width, height);
            width = min;
            height = min;
        }
        mPaint.setAntiAlias(true);  //设置画笔为抗锯齿
        mPaint.setColor(Color.rgb(0xe9, 0xe9, 0xe9));  //设置画笔颜色
        canvas.drawColor(Color.TRANSPARENT);  //透明背景
        mPaint.setStrokeWidth(mCircleLineStrokeWidth); //线宽
        mPaint.setStyle(Paint.Style.STROKE);

        // Insets the oval by half the stroke so the stroke stays inside the view: with stroke 24
        // and a 200px square the oval spans 12..188, and the stroke's outer edge touches 0 and
        // 200.
        mRectF.left = mCircleLineStrokeWidth/2; //左上角x
        mRectF.top = mCircleLineStrokeWidth/2; //左上角y
        mRectF.right = width-mCircleLineStrokeWidth/2; //右下角x
        mRectF.bottom = height-mCircleLineStrokeWidth/2; //右下角y

        canvas.drawArc(mRectF, -90, 360, false, mPaint);  //画背景弧

        mPaint.setColor(mColor);  //设置画笔颜色
        // Angle -90 is twelve o'clock and positive sweeps go clockwise; progress 25 of 100 sweeps
        // 90 degrees, ending at three o'clock.
        canvas.drawArc(mRectF, -90, ((float)mProgress/(float)mMaxProgress) * 360, false, mPaint);  //画进度弧，从顶部开始顺时针
        mPaint.setStrokeWidth(mTxtStrokeWidth);
        String txtProgress = mProgress + "%";

        int tSize = height / 4;
        mPaint.setTextSize(tSize);

        int pWidth = (int)mPaint.measureText(txtProgress, 0, txtProgress.length());
        mPaint.setStyle(Paint.Style.FILL);
        if (isShowPrecentPro) {
            // Centres the text horizontally. Adding a quarter of the text size to the mid-height
            // lowers the baseline so the digits look vertically centred; for example, height 200
            // gives size 50 and baseline 112.
            canvas.drawText(txtProgress, width/2 - pWidth/2, height/2 + tSize/4, mPaint);
        }
        //画上提示
        if (!TextUtils.isEmpty(mTxtHint)) {
            mPaint.setStrokeWidth(mTxtStrokeWidth);
            String txtHint = mTxtHint;

            int hSize = height / 8;
            mPaint.setTextSize(hSize);
            // The shared paint keeps this bold typeface in later draws, since nothing resets it.
            mPaint.setTypeface(Typeface.DEFAULT_BOLD);
            mPaint.setColor(Color.rgb(0x99, 0x99, 0x99));
            int hWidth = (int)mPaint.measureText(txtHint, 0, txtHint.length());
            mPaint.setStyle(Paint.Style.FILL);
            // The baseline sits at three fifths of the height plus the hint size, e.g. 120+25=145
            // for a 200px square.
            canvas.drawText(txtHint, width/2 - hWidth/2, height*3/5 + hSize, mPaint);
        }
    }

    public void setIsShowPrecentPro(boolean isShow) {
        isShowPrecentPro = isShow;
    }


    public void setCircleColor(int color) {
        mColor = color;
    }

    public void setCircleLineStrokeWidth(int width){
        mCircleLineStrokeWidth = width;
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    public void setMaxProgress(int mMaxProgress) {
        this.mMaxProgress = mMaxProgress;
    }

    public void setProgress(int progress)
    {
        mProgress = progress;
        /**
         * 必须调用 否则无法重绘
         */
        this.invalidate();
    }

    public void setProgressNotInUiThread( int progress )
    {
        mProgress = progress;

        // postInvalidate queues the redraw on the UI thread, so this variant can be called from a
        // worker thread.
        this.postInvalidate();
    }

    public String getmTxtHint() {
        return mTxtHint;
    }

    public void setmTxtHint(String mTxtHint) {
        this.mTxtHint = mTxtHint;
    }
}
