/*
 * Draws a two-way slide control: a background with one block resting at each end, where the left
 * block can be dragged to the right end and the right block to the left end. A press picks a block
 * by hit-testing circles around both resting positions, and moves then drag the picked block. The
 * release either completes the slide or starts a Handler animation that slides the block home. A
 * completed slide is reported to OnLeftRightListener and shows only that block, at its new end.
 * Drawing, touch handling and the animation share the state, the picked side and x, and
 * isAnimating keeps touches from interfering while a block returns.
 */
package com.xy.ara.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class ZySlideTwoWayBtnView extends View {
    private static final String NAMESPACE = "http://schemas.android.com/apk/res-auto";
    private static final String TAG = ZySlideTwoWayBtnView.class.getName();
    private int mBlockBgWidth;
    private int mBlockWidth;
    private int mBlockHeight;
    public OnLeftRightListener mLockListener;
    private Bitmap mSlideBgBitmap;
    private Bitmap mSlideLeftBitmap;
    private Bitmap mSlideRightBitmap;
    /**
     * Which block the current press picked: LEFT, RIGHT, or the empty string for neither. onDraw
     * and the touch handler compare it by value.
     */
    private String mDownOnOneBlock = "";


    public static final int STATE_LOCK = 1;
    public static final int STATE_UNLOCK = 2;
    public static final int STATE_MOVING = 3;

    private int mCurrentState = STATE_LOCK;

    /**
     * Left edge of the dragged block; onDraw clamps it in place, so the release logic works on the
     * clamped value.
     */
    private float x;
    private float y;

    public static final String LEFT = "left";
    public static final String RIGHT = "right";

    private boolean leftFlag = false;

    /**
     * Message 0 moves the left block home by a hundredth of the background width every 10 ms until
     * x reaches 0. Message 1 moves the right block home until x reaches background width minus
     * block width. With a 300 px background each step is 3 px. The state stays moving until the
     * block arrives, then returns to locked.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (x > 0) {
                    x = x - mBlockBgWidth * 1f / 100;
                    postInvalidate();
                    handler.sendEmptyMessageDelayed(0, 10);
                } else {
                    handler.removeCallbacksAndMessages(null);
                    mCurrentState = STATE_LOCK;
                    Log.i(TAG, "state---lock.....");
                }
            } else if (msg.what == 1) {
                if (x < mBlockBgWidth - mBlockWidth) {
                    x = x + mBlockBgWidth * 1f / 100;
                    postInvalidate();
                    handler.sendEmptyMessageDelayed(1, 10);
                } else {
                    handler.removeCallbacksAndMessages(null);
                    mCurrentState = STATE_LOCK;
                    Log.i(TAG, "state---lock.....");
                }
            }
        }
    };

    public ZySlideTwoWayBtnView(Context context) {
        this(context, null);
    }

    public ZySlideTwoWayBtnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Decodes the background and both block bitmaps from app-namespace XML attributes.
     */
    public ZySlideTwoWayBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int slideBackgroundResource = attrs.getAttributeResourceValue(NAMESPACE, "slideBackgroundResource", -1);
        int slideLeftBlockResource = attrs.getAttributeResourceValue(NAMESPACE, "slideLeftBlockResource", -1);
        int slideRightBlockResource = attrs.getAttributeResourceValue(NAMESPACE, "slideRightBlockResource", -1);

        setSlideBg(slideBackgroundResource);
        setSlideBlock(slideLeftBlockResource, slideRightBlockResource);

        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes the view to the background bitmap regardless of the parent's specs.
        setMeasuredDimension(mSlideBgBitmap.getWidth(), mSlideBgBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Canvas是画布，背景
        canvas.drawBitmap(mSlideBgBitmap, 0, 0, null);
        // 根据用户的状态来进行处理
        switch (mCurrentState) {
            case STATE_LOCK://锁定状态

                // 画block
                canvas.drawBitmap(mSlideLeftBitmap, 0, 0, null);
                int left = mBlockBgWidth - mBlockWidth;
                canvas.drawBitmap(mSlideRightBitmap, left, 0, null);
                break;
            case STATE_UNLOCK://解锁状态

                // After a completed slide only the moved block is drawn, at the opposite end.
                if (mDownOnOneBlock.equals(LEFT)) {

                    left = mBlockBgWidth - mBlockWidth;
                    canvas.drawBitmap(mSlideLeftBitmap, left, 0, null);
                } else if (mDownOnOneBlock.equals(RIGHT)) {
                    canvas.drawBitmap(mSlideRightBitmap, 0, 0, null);
                }
                break;

            case STATE_MOVING://移动的状态
                if (mDownOnOneBlock.equals(LEFT)) {
                    // 设置边界值
                    if (x < 0) {
                        x = 0;
                    } else if (x > mBlockBgWidth - mBlockWidth) {
                        x = mBlockBgWidth - mBlockWidth;
                    }

                    // The blocks overlap when the gap to the right block's resting place is under
                    // one block width, and then the dragged left block is drawn last so it is on
                    // top.
                    if (mBlockBgWidth - mBlockWidth - x < mBlockWidth) {
                        canvas.drawBitmap(mSlideRightBitmap, mBlockBgWidth - mBlockWidth, 0, null);
                        canvas.drawBitmap(mSlideLeftBitmap, x, 0, null);
                    } else {
                        canvas.drawBitmap(mSlideLeftBitmap, x, 0, null);
                        canvas.drawBitmap(mSlideRightBitmap, mBlockBgWidth - mBlockWidth, 0, null);
                    }

                } else if (mDownOnOneBlock.equals(RIGHT)) {
                    // A right drag snaps to 0 once it is within half a block width of the left
                    // edge.
                    if (x < mBlockWidth / 2) {// 解锁
                        x = 0;
                    } else if (x > mBlockBgWidth - mBlockWidth) {
                        x = mBlockBgWidth - mBlockWidth;
                    }

                    // Without overlap the order does not matter. When the blocks overlap, the left
                    // block is drawn last and covers the dragged right block.
                    if (mBlockBgWidth - mBlockWidth - x > mBlockWidth) {
                        canvas.drawBitmap(mSlideLeftBitmap, 0, 0, null);
                        canvas.drawBitmap(mSlideRightBitmap, x, 0, null);
                    } else {
                        canvas.drawBitmap(mSlideRightBitmap, x, 0, null);
                        canvas.drawBitmap(mSlideLeftBitmap, 0, 0, null);
                    }
                }
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press during a drag or the return animation, while the state is moving, leaves
                // the picked block unchanged.
                if (mCurrentState != STATE_MOVING) {
                    x = event.getX();
                    y = event.getY();
                    float leftBlockX = mBlockWidth * 1f / 2;
                    float leftBlockY = mBlockHeight * 1f / 2;
                    // pos代表用户touch的哪个方块
                    String pos = isDownOnOneBlock(leftBlockX, x, leftBlockY, y);
                    mDownOnOneBlock = pos;

                    Log.i(TAG, "down......................");
                    postInvalidate();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // Ignored when no block was picked or a return is running.
                if (!"".equals(mDownOnOneBlock) && !isAnimating()) {
                    x = event.getX();
                    y = event.getY();

                    mCurrentState = STATE_MOVING;

                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mCurrentState == STATE_MOVING && !isAnimating()) {
                    if (mDownOnOneBlock.equals(LEFT)) {
                        // With a 300 px background and 60 px blocks, a left drag completes only at
                        // x = 240, which onDraw's clamp gives to any drag past 240; anything less
                        // slides back. A right drag completes only at an x of 30 or less.
                        if (x < (mBlockBgWidth - mBlockWidth)) {
                            handler.sendEmptyMessageDelayed(0, 10);
                        } else {
                            mCurrentState = STATE_UNLOCK;
                            // The listener is called without a null check, so setLeftRightListener
                            // needs to be called before a slide can complete.
                            mLockListener.setLeftListener(true);
                            leftFlag = true;
                        }
                    } else if (mDownOnOneBlock.equals(RIGHT)) {
                        if (x > mBlockWidth / 2) {
                            handler.sendEmptyMessageDelayed(1, 10);
                        } else {
                            mCurrentState = STATE_UNLOCK;
                            mLockListener.setRightListener(true);
                        }
                    }

                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag is always sent home: a left block with message 0, otherwise
                // message 1.
                if (mCurrentState == STATE_MOVING && !isAnimating()) {
                    handler.sendEmptyMessageDelayed(mDownOnOneBlock.equals(LEFT) ? 0 : 1, 10);
                }
                break;
        }
        return true;
    }

    /**
     * 根据勾股定理算出按下点到左侧滑块中心的距离，判断按在左滑块还是右滑块上
     */
    private String isDownOnOneBlock(float slider_x, float x, float slider_y, float y) {
        // Besides returning the side, it stores it in mDownOnOneBlock. Both hit areas are circles
        // around the resting block centres, with a radius of half the block width after integer
        // division. For a 300 px background and 60 px blocks the centres are (30, 30) and (270,
        // 30) with radius 30, so (50, 40), about 22 px away, picks LEFT, and (150, 30) picks
        // neither.
        float xOri = slider_x - x;
        xOri = Math.abs(xOri) * Math.abs(xOri);
        float yOri = slider_y - y;
        yOri = Math.abs(yOri) * Math.abs(yOri);
        float len = (float) Math.sqrt(xOri + yOri);
        if (len <= (mBlockWidth / 2)) {
            mDownOnOneBlock = LEFT;
            return LEFT;
        } else if (Math.hypot(x - (mBlockBgWidth - mBlockWidth * 1f / 2), y - slider_y) <= (mBlockWidth / 2)) {
            mDownOnOneBlock = RIGHT;
            return RIGHT;
        }
        mDownOnOneBlock = "";
        return mDownOnOneBlock;
    }

    /**
     * True while a return slide has a step pending.
     */
    private boolean isAnimating() {
        return handler.hasMessages(0) || handler.hasMessages(1);
    }

    /**
     * Puts both blocks back at rest and clears the picked side, so the next press is hit-tested
     * afresh; x keeps its value.
     */
    public void reset() {
        mCurrentState = STATE_LOCK;
        mDownOnOneBlock = "";
        postInvalidate();
        leftFlag = false;
    }

    /**
     * Width and height come only from the left bitmap and are used for both blocks in drawing and
     * hit tests.
     */
    private void setSlideBlock(int resBlockViewLeftId, int resBlockViewRightId) {
        mSlideLeftBitmap = BitmapFactory.decodeResource(getResources(), resBlockViewLeftId);
        mSlideRightBitmap = BitmapFactory.decodeResource(getResources(), resBlockViewRightId);
        mBlockHeight = mSlideLeftBitmap.getHeight();
        mBlockWidth = mSlideLeftBitmap.getWidth();
    }

    private void setSlideBg(int resBgViewId) {
        mSlideBgBitmap = BitmapFactory.decodeResource(getResources(), resBgViewId);
        // 去获取背景bitmap的宽度
        mBlockBgWidth = mSlideBgBitmap.getWidth();
    }

    public void setLeftRightListener(OnLeftRightListener lockListener) {
        this.mLockListener = lockListener;
    }

    public interface OnLeftRightListener {
        void setLeftListener(boolean isLeft);

        void setRightListener(boolean isRight);
    }
}
