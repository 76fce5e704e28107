/*
 * Draws a bar chart of evaluation results across six categories. Each bean becomes a bar whose
 * column comes from its category id, whose height scales with its evaluation age and whose colour
 * comes from its level. The bars sit over a baseline and a labelled line at the current month,
 * with category names from a string array underneath. Colours, sizes and ratios are read from XML
 * attributes in the constructor, and onMeasure derives the height from the width. setData stores
 * the month and list and requests a redraw, which onDraw performs only for a positive month and a
 * non-empty list.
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

import com.dalmeto.common.utils.CommonUtil;
import com.xy.ara.R;
import com.xy.ara.data.bean.EvaluateResultBean;

import java.util.LinkedList;

public class HistogramResultView extends View {
    int curMonth = 0;
    LinkedList<EvaluateResultBean> list = null;
    int width = 0;
    int height = 0;

    int color_good;
    int color_warning;
    int color_err;
    int basic_line_color;
    int category_text_color;


    int basic_line_width;
    int basic_text_size;
    int category_text_size;
    float histogram_height_ratio;
    float category_text_height_ratio;
    int category_text_height;
    float histogram_width_ratio;

    Paint mPaint;

    public HistogramResultView(Context context) {
        this(context,null);
    }

    public HistogramResultView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HistogramResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.HistogramResultView);
        color_good = attributes.getColor(R.styleable.HistogramResultView_color_good, Color.GREEN);
        color_warning = attributes.getColor(R.styleable.HistogramResultView_color_warning, Color.YELLOW);
        color_err = attributes.getColor(R.styleable.HistogramResultView_color_err, Color.RED);
        basic_line_color = attributes.getColor(R.styleable.HistogramResultView_basic_line_color, Color.GRAY);
        category_text_color = attributes.getColor(R.styleable.HistogramResultView_category_text_color, Color.BLACK);

        basic_line_width = attributes.getDimensionPixelOffset(R.styleable.HistogramResultView_basic_line_width, 1);
        basic_text_size = attributes.getDimensionPixelOffset(R.styleable.HistogramResultView_basic_text_size, 20);
        category_text_size  = attributes.getDimensionPixelOffset(R.styleable.HistogramResultView_category_text_size, 20);
        histogram_height_ratio  = attributes.getFloat(R.styleable.HistogramResultView_histogram_height_ratio, 0.4f);
        category_text_height_ratio  = attributes.getFloat(R.styleable.HistogramResultView_category_text_height_ratio, 0.1f);
        category_text_height  = attributes.getDimensionPixelOffset(R.styleable.HistogramResultView_category_text_height, 80);
        histogram_width_ratio  = attributes.getFloat(R.styleable.HistogramResultView_histogram_width_ratio, 0.06f);
        attributes.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mw = getMeasuredWidth();
        // Height follows width: with width 1000, the default ratios 0.4 and 0.1 and a 1px line,
        // the view is 501px tall; the bar area and the label strip are both fractions of the
        // width.
        int mh = (int)(mw*(histogram_height_ratio+category_text_height_ratio) + basic_line_width);
        setMeasuredDimension(mw,mh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(curMonth > 0 && list != null && list.size() > 0)
        {
            // Refreshes the cached size on every draw because drawView reads these fields rather
            // than the canvas size.
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            drawView(canvas);
        }
    }

    public void setData(int curMonth, LinkedList<EvaluateResultBean> list){
        this.curMonth = curMonth;
        this.list = list;
        // The list is kept by reference, so later changes made by the caller show on the next
        // redraw.
        invalidate();
    }
    void drawView(Canvas canvas){
        int hisHeightMax = (int)(width*histogram_height_ratio);
        // The bar area spans curMonth+3 age units so the month line sits below the top; width 1000
        // and curMonth 12 give max 400 and unit 400/15=26.
        int hisHeightUnit = hisHeightMax/(curMonth+3);
        int category_width  = (int)(width*histogram_width_ratio);
        // Six columns with seven equal gaps: width 1000 gives columns of 60 and gaps of
        // (1000-360)/7 = 91.
        int gap = (int)((width-category_width*6)/7f);

        Rect bounds = new Rect();

        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL);
        // draw histogram
        for(EvaluateResultBean bean : list){
            if(bean == null)
            {
                // A null entry ends the loop, so entries after it are not drawn.
                break;
            }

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

            // category_id is one-based: with the numbers above, id 1 starts at 91 and id 2 at
            // 2*91+60=242.
            int left = gap*index + (index-1)*category_width;
            // Bars grow upward from the baseline at hisHeightMax; age 12 gives a top of
            // 400-12*26=88.
            bounds.set(left,hisHeightMax-age*hisHeightUnit,left+category_width,hisHeightMax);
            canvas.drawRect(bounds,mPaint);

        }
        // draw basic line, include month,0,100
        mPaint.setStrokeWidth(basic_line_width);
        mPaint.setColor(basic_line_color);

        float px = 0;
        float py = hisHeightMax;
        canvas.drawLine(px,py,width,py,mPaint);

        px = 0;
        // The month line is drawn where a bar of age curMonth would reach, so bars can be compared
        // against it.
        py = hisHeightMax-curMonth*hisHeightUnit;
        canvas.drawLine(px,py,width,py,mPaint);
        String timeAge = curMonth+"月龄";
        mPaint.setTextSize(basic_text_size);
        mPaint.getTextBounds(timeAge,0,timeAge.length(),bounds);
        // The label sits 5dp above the month line, at the left edge.
        canvas.drawText(timeAge,0, py-CommonUtil.dip2px(getContext(),5), mPaint);

        // draw category name
        mPaint.setTextSize(category_text_size);
        mPaint.setColor(category_text_color);
        String[] array = getContext().getResources().getStringArray(R.array.arr_moudlue_name);
        // Recomputed from the width on each draw, replacing the value read from the attribute.
        category_text_height =(int)(width*category_text_height_ratio);
        for(int i=0;i<array.length;i++){
            String title = array[i];
            mPaint.getTextBounds(title,0,title.length(),bounds);
            // Entry i lines up with the bar for category id i+1 and is centred within that column.
            int left = gap*(i+1)+category_width*i + (category_width-bounds.width())/2;
            // Centres the text vertically in the bottom strip: a 100px strip with text 20px tall
            // gives a baseline at height-40.
            int bottom = height-(category_text_height-bounds.height())/2;

            canvas.drawText(title,left,bottom,mPaint);
        }
    }

}
