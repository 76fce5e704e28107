/*
 * Lays out a centre view, six module views evenly spaced on a ring, and optional status icons
 * between them. It also paints the ring, the progress sectors and the module outlines behind those
 * children. onMeasure derives every radius and the gap angle from the width, and onLayout places
 * the children from those values. onLayout then uses finishStep and pauseStep, set through
 * refreshStep, to pick each status icon, and dispatchDraw paints from the same state before
 * drawing the children. A click on the in-progress icon is forwarded to the ContinuePlayInterface
 * given to setmContinuePlayInterface.
 */
package com.xy.ara.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.xy.ara.R;

/**
 * 传输模块动画
 */
public class SixModuleLayout extends ViewGroup {

    //已经完成步骤
    int finishStep = 0;
    //停止的步骤
    int pauseStep = 0;
    /**
     * Stroke colour for the main ring arcs and for the module ring halves.
     */
    int circleColor;
    /**
     * Fill colour of the sectors of finished modules.
     */
    int arc_finish_color;
    /**
     * Fill colour of the single sector of the in-progress module.
     */
    int arc_donging_color;

    /**
     * Extra gap in pixels between a module's edge and its outline ring; it widens that ring and so
     * also the gap angle.
     */
    int circle_arc_divider;
    int line_width;
    int status_text_size;
    int status_text_below_height;

    /**
     * One oval is reused for every drawArc call, so drawing allocates no rectangles.
     */
    RectF oval = new RectF();
    Paint mPaint;
    //两个圆弧的夹角
    float halfIntersectDegree;

    /**
     * Fractions of the measured width that onMeasure turns into the module radius, centre radius,
     * ring radius and status icon size.
     */
    float modulePercent = 0.06537f;
    float centerPercent = 0.09258f;
    float circleRadiusPercent = 0.3715f;
    float statusViewPercent = 0.0865f;


    int paddingLeft;
    int paddingRight;
    int paddingTop;
    int paddingBottom;
    int maxPadding;

    int center_radius;
    int statusImgaeWidth;
    int circleRadius;
    int module_radius;

    /**
     * Ring centre in view coordinates: half the measured width and half the measured height.
     */
    int centerX;
    int centerY;


    public SixModuleLayout(Context context) {
        this(context, null);
    }

    public SixModuleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SixModuleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each attribute falls back to a small pixel default or to red, blue or yellow when it is
        // not set in XML, and the typed array is recycled once read.
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SixModuleLayout, defStyleAttr, 0);
        line_width = ta.getDimensionPixelOffset(R.styleable.SixModuleLayout_line_width, 2);
        circle_arc_divider = ta.getDimensionPixelOffset(R.styleable.SixModuleLayout_circle_arc_divider, 5);
        status_text_size = ta.getDimensionPixelOffset(R.styleable.SixModuleLayout_status_text_size, 10);
        status_text_below_height = ta.getDimensionPixelOffset(R.styleable.SixModuleLayout_status_text_below_height, 5);
        circleColor = ta.getColor(R.styleable.SixModuleLayout_circle_color, Color.RED);
        arc_finish_color = ta.getColor(R.styleable.SixModuleLayout_arc_finish_color, Color.BLUE);
        arc_donging_color = ta.getColor(R.styleable.SixModuleLayout_arc_donging_color, Color.YELLOW);
        ta.recycle();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setStrokeWidth(line_width);
    }

    /**
     * MeasureSpec.EXACTLY 精确尺寸，当我们将控件的layout_width或layout_height指定为具体数值时如andorid:layout_width="50dp"，或者为FILL_PARENT是，都是控件大小已经确定的情况，都是精确尺寸。
     * <p/>
     * MeasureSpec.AT_MOST 最大尺寸，当控件的layout_width或layout_height指定为WRAP_CONTENT时，控件大小一般随着控件的子空间或内容进行变化，此时控件尺寸只要不超过 父控件允许的最大尺寸即可。因此，此时的mode是AT_MOST，size给出了父控件允许的最大尺寸 。
     * <p/>
     * MeasureSpec.UNSPECIFIED 父容器不对view有任何限制，要多大给多大，这种情况一般用于系统内部，表示一种测量的状态。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 先测量子控件
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // With a width of 1000 this gives module_radius 65, center_radius 92, circleRadius 371 and
        // statusImgaeWidth 86, the casts truncating 65.37, 92.58, 371.5 and 86.5.
        module_radius = (int) (MeasureSpec.getSize(widthMeasureSpec) * modulePercent);
        center_radius = (int) (MeasureSpec.getSize(widthMeasureSpec) * centerPercent);
        circleRadius = (int) (MeasureSpec.getSize(widthMeasureSpec) * circleRadiusPercent);
        statusImgaeWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * statusViewPercent);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Unless the height is exact, it becomes the ring diameter plus one module radius on each
        // side, capped at the width. A width of 1000 gives min(1000, (371+65)*2) = 872.
        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = Math.min(widthSize, (circleRadius + module_radius) * 2);
        }
        setMeasuredDimension(widthSize, heightSize);

        centerX = widthSize / 2;
        centerY = heightSize / 2;
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        maxPadding = Math.max(Math.max(paddingLeft, paddingRight), Math.max(paddingTop, paddingBottom));
        // A ring of radius module_radius + circle_arc_divider around a module centre meets the
        // main circle at chord length module_radius + circle_arc_divider, so the central angle is
        // 2·asin(chord/(2·circleRadius)). After the doubling below, the field holds that whole
        // angle: with 65 + 5 and a radius of 371 it is about 10.8 degrees.
        halfIntersectDegree = (float) Math.toDegrees(Math.asin((float) (module_radius + circle_arc_divider) / (circleRadius * 2)));
        halfIntersectDegree *= 2;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount(); // 控件子view的个数
        // Needs at least seven children. Index 0 is the centre view and indexes 1 to 6 are the
        // modules; every later child is a status icon placed by layoutProcessingViews.
        for (int i = 0; i < 7; i++) {
            View child = getChildAt(i);
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();
            if (i == 0)//中间
            {
                // The centre child gets a square of side 2·center_radius, whatever its own
                // measured size.
                child.layout(centerX - center_radius, centerY - center_radius, centerX + center_radius, centerY + center_radius);
            } else {
                // Module i sits at angle (i-1)·60−60 degrees, with y growing downward. Child 1 is
                // at −60 (upper right), child 2 at 0 (right), and so on up to child 6 at 240; a
                // width of 1000 puts child 2's centre 371 px right of the view centre.
                int offsetX = (int) (circleRadius * Math.cos(Math.toRadians((i - 1) * 60 - 60)));
                int offsetY = (int) (circleRadius * Math.sin(Math.toRadians((i - 1) * 60 - 60)));
                int centerX = this.centerX + offsetX;
                int centerY = this.centerY + offsetY;

                child.layout(centerX - module_radius, centerY - module_radius, centerX + module_radius, centerY + module_radius);
            }
        }

        // 设置进度图标
        layoutProcessingViews();
    }

    void layoutProcessingViews() {
        // Status icon i takes the same angle as module i+1.
        int count = getChildCount() - 7;
        for (int i = 0; i < count; i++) {
            View statusView = getChildAt(i + 7);
            layoutProcessView(statusView, i * 60 - 60);
            // Finished takes priority over in-progress: with finishStep 2 and pauseStep 2, icon 1
            // shows the finish image and no icon is clickable. Only the icon at pauseStep−1 gets
            // the play image and the click listener, and pauseStep 0 matches no icon.
            if (i < finishStep) {
                //已经完成
                statusView.setBackgroundResource(R.mipmap.ic_module_finish);
                statusView.setVisibility(View.VISIBLE);
                statusView.setOnClickListener(null);
            } else if (i == pauseStep - 1) {//正在进行
                statusView.setBackgroundResource(R.mipmap.ic_module_play);
                statusView.setVisibility(View.VISIBLE);
                statusView.setOnClickListener(click);
            } else {
                statusView.setVisibility(View.INVISIBLE);
                statusView.setOnClickListener(null);
            }
        }
    }

    void layoutProcessView(View statusView, int staredAngle) {
        double angle = Math.toRadians(staredAngle);
        // Icons sit midway between the centre view's edge and a module's inner edge. The integer
        // difference is halved before the widening to double, so a width of 1000 gives 92 +
        // (371−92−65)/2 = 92 + 107 = 199.
        double radius = center_radius + (circleRadius - center_radius - module_radius) / 2;
        int x = (int) (radius * Math.cos(angle) + centerX);
        int y = (int) (radius * Math.sin(angle) + centerY);

        int halfImgaeWidth = statusImgaeWidth / 2;
        // Each icon is a square of side statusImgaeWidth, centred on the computed point.
        statusView.layout(x - halfImgaeWidth, y - halfImgaeWidth, x + halfImgaeWidth, y + halfImgaeWidth);
    }

    /**
     * Implement this to do your drawing.
     *
     * @param canvas the canvas on which the background will be drawn
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The ring graphics are painted first so that every child is drawn on top of them.
        drawCircle(canvas);
        super.dispatchDraw(canvas);
    }

    void drawCircle(Canvas canvas) {

        canvas.save();
        // All ring drawing uses the ring centre as its origin; the restore at the end undoes this
        // translation and the rotations.
        canvas.translate(centerX, centerY);
        if (finishStep > 0) {
            // 画扇形
            mPaint.setColor(arc_finish_color);
            mPaint.setStyle(Paint.Style.FILL);
            oval.set(-circleRadius, -circleRadius, circleRadius, circleRadius);
            // Sectors start at the top (−90 degrees), and each 60-degree step is centred on one
            // module. finishStep 2 fills −90 to 30, covering the modules at −60 and 0.
            canvas.drawArc(oval, -90, finishStep * 60, true, mPaint);
        }

        if (pauseStep > 0) {

            oval.set(-circleRadius, -circleRadius, circleRadius, circleRadius);
            mPaint.setColor(arc_donging_color);
            mPaint.setStyle(Paint.Style.FILL);
            // pauseStep 3 fills 30 to 90, the sector of the module at 60, painted over any
            // finished fill there.
            canvas.drawArc(oval, -90 + 60 * (pauseStep - 1), 60, true, mPaint);

        }

        // 画已完成的白线
        if (finishStep > 0) {
            mPaint.setColor(Color.WHITE);
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < finishStep; i++) {
                // Each finished step gets a white radius along its closing edge at i·60−30
                // degrees: step 1 at −30, step 2 at 30.
                double angle = Math.toRadians((i) * 60 - 30);
                float offsetX = (float) Math.cos(angle);
                canvas.drawLine(0, 0, offsetX * circleRadius, (float) Math.sin(angle) * circleRadius, mPaint);
            }
        }

        // 画中心线
        if (pauseStep == 6) {
            mPaint.setColor(Color.WHITE);
            mPaint.setStyle(Paint.Style.FILL);
            double angle = Math.toRadians(-90);
            canvas.drawLine(0, 0, (float) Math.cos(angle) * circleRadius, (float) Math.sin(angle) * circleRadius, mPaint);
        }
        // 画圆弧
        mPaint.setColor(circleColor);
        mPaint.setStyle(Paint.Style.STROKE);
        oval.set(-circleRadius, -circleRadius, circleRadius, circleRadius);
        for (int i = 0; i < 6; i++) {
            // 画圆弧
            canvas.drawArc(oval, halfIntersectDegree, 60 - 2 * halfIntersectDegree, false, mPaint);
            canvas.rotate(60);
        }
        // 画六个模块外圈
        oval.set(circleRadius - module_radius - circle_arc_divider, -module_radius - circle_arc_divider, circleRadius + module_radius + circle_arc_divider, module_radius + circle_arc_divider);
        for (int i = 0; i < 6; i++) {

            mPaint.setColor(Color.WHITE);
            mPaint.setStyle(Paint.Style.FILL);
            // A white disc the size of the outline ring hides the sectors, lines and arcs
            // underneath each module.
            canvas.drawCircle(circleRadius, 0, module_radius + circle_arc_divider, mPaint);

            mPaint.setColor(circleColor);
            mPaint.setStyle(Paint.Style.STROKE);
            // Draws the half of the ring facing the centre, between the two points where it meets
            // the main circle. Seen from the module centre these lie at 90 + gap/2 and 270 −
            // gap/2, so a 10.8-degree gap gives 95.4 to 264.6.
            canvas.drawArc(oval, 90 + halfIntersectDegree / 2, 180 - halfIntersectDegree, false, mPaint);

            canvas.rotate(60);
        }
        canvas.restore();
    }

    /**
     *
     * @param finishStep
     * 已完成模块
     * @param pauseStep
     * 进行中模块（最多一个模块）
     */
    public void refreshStep(int finishStep, int pauseStep) {

        // A negative finishStep is stored as 0, while pauseStep is stored as given. The layout
        // request reruns onLayout, which applies the icons again.
        if (finishStep > 0) {
            this.finishStep = finishStep;
        } else {
            this.finishStep = 0;
        }
        this.pauseStep = pauseStep;
        requestLayout();
    }

    /**
     * 暂停继续传输
     **/
    OnClickListener click = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Does nothing until a listener has been set.
            if (mContinuePlayInterface != null) {
                mContinuePlayInterface.continuePlay();
            }
        }
    };

    public void setmContinuePlayInterface(ContinuePlayInterface mContinuePlayInterface) {
        this.mContinuePlayInterface = mContinuePlayInterface;
    }

    ContinuePlayInterface mContinuePlayInterface;

    /**
     * Receives taps on the in-progress status icon.
     */
    public interface ContinuePlayInterface {
        public abstract void continuePlay();
    }
}
