/*
 * Draws a history bar chart of evaluation results in six columns, laid out like the result
 * histogram. The differences are that bar tops are lowered by a fixed margin and clamped to the
 * baseline, there are no reference lines, and category names come from a different string array
 * drawn just under the bars. XML attributes give colours, text size, spacing and ratios, and
 * onMeasure sizes the height from the width. setData stores the month and list and invalidates,
 * and onDraw draws for any month of zero or more with a non-empty list.
 */
package com.xy.ara.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.xy.ara.R;
import com.xy.ara.data.bean.EvaluateResultBean;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class HistoryHistogramResultView extends View {
    /**
     * Pixel offset added to every bar top so the tallest bars leave room above them.
     */
    int margTop = 16;

    int curMonth = 0;
    LinkedList<EvaluateResultBean> list = null;
    int width = 0;
    int height = 0;
    int TextColor = 212121;

    WeakReference<Bitmap>[] bmpArr = null;
    int[] bmpResIdArr = new int[6];

    int color_good;
    int color_warning;
    int color_err;
    int category_text_color;

    int category_text_size;
    float histogram_height_ratio;
    int category_text_divider; // 分类文字上下间距
    float histogram_width_ratio;

    Paint mPaint;

    public HistoryHistogramResultView(Context context) {
        this(context,null);
    }

    public HistoryHistogramResultView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HistoryHistogramResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.HistoryHistogramResultView);
        color_good = attributes.getColor(R.styleable.HistoryHistogramResultView_history_color_good, Color.GREEN);
        color_warning = attributes.getColor(R.styleable.HistoryHistogramResultView_history_color_warning, Color.YELLOW);
        color_err = attributes.getColor(R.styleable.HistoryHistogramResultView_history_color_err, Color.RED);
        category_text_color  = attributes.getColor(R.styleable.HistoryHistogramResultView_history_category_text_color, Color.BLACK);

        category_text_size  = attributes.getDimensionPixelOffset(R.styleable.HistoryHistogramResultView_history_category_text_size,
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,getResources().getDisplayMetrics()));
        histogram_height_ratio  = attributes.getFloat(R.styleable.HistoryHistogramResultView_history_histogram_height_ratio, 0.5f);
        category_text_divider  = attributes.getDimensionPixelOffset(R.styleable.HistoryHistogramResultView_history_category_text_divider, 10);
        histogram_width_ratio  = attributes.getFloat(R.styleable.HistoryHistogramResultView_history_histogram_width_ratio, 0.1f);
        attributes.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mw = getMeasuredWidth();
        // With width 1000, the default ratios 0.5 and 0.1, dividers of 10 and text size t, the
        // height is 600+20+t.
        int mh = (int)(mw*(histogram_height_ratio+histogram_width_ratio) + category_text_divider*2+category_text_size);
        setMeasuredDimension(mw,mh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Month 0 is accepted here; curMonth+3 still gives a positive divisor of 3 for it.
        if(curMonth >= 0 && list != null && list.size() > 0)
        {
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            drawView(canvas);
        }
    }

    public void setData(int curMonth, LinkedList<EvaluateResultBean> list){
        this.curMonth = curMonth;
        this.list = list;
        invalidate();
    }
    void drawView(Canvas canvas){
        if(canvas == null)
        {
            return;
        }
        int hisHeightMax = (int)(width*histogram_height_ratio);
        // Width 1000 and curMonth 0 give max 500 and unit 500/3=166.
        int hisHeightUnit = hisHeightMax/(curMonth+3);
        int category_width  = (int)(width*histogram_width_ratio);
        // Six columns of 100 with seven gaps of (1000-600)/7=57.
        int gap = (int)((width-category_width*6)/7f);

        Rect bounds = new Rect();

        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL);
        // draw histogram
        for(EvaluateResultBean bean : list){
            // level: 1 good, 2 warning, 3 error
            switch (bean.level){
                case 1:
                {
                    mPaint.setColor(color_good);
                }
                break;
                case 2:
                {
                    mPaint.setColor(color_warning);
                }
                break;
                case 3:
                {
                    mPaint.setColor(color_err);
                }
                break;
            }

            int index = bean.category_id;
            int age = bean.evaluation_age;

            int left = gap*index + (index-1)*category_width;
            // The top is shifted down by margTop and clamped to the baseline: age 0 gives 516,
            // clamped to 500 for a zero-height bar, while age 2 gives 500-332+16=184.
            bounds.set(left,Math.min(hisHeightMax-age*hisHeightUnit+margTop,hisHeightMax),left+category_width,hisHeightMax);
            canvas.drawRect(bounds,mPaint);

        }

        // draw category name
        mPaint.setTextSize(category_text_size);
        mPaint.setColor(category_text_color);

        // Entry i is centred under the column for category id i+1.
        String[] titleArr = getContext().getResources().getStringArray(R.array.arr_result_name);
        for(int i=0;i< titleArr.length ;i++){
            String title = titleArr[i];
            mPaint.getTextBounds(title,0,title.length(),bounds);
            int left = gap*(i+1)+category_width*i + (category_width-bounds.width())/2;
            // The baseline sits one text size plus 8px below the bar baseline, whatever the view
            // height.
            int bottom = hisHeightMax +  category_text_size + 8;
            canvas.drawText(title,left,bottom,mPaint);
        }
    }
}
