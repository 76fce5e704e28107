/*
 * Draws a slide control from bitmaps: a background, a block that rests at the right end while
 * locked, and an optional red dot over that end. Touch handling lets the user drag the block, and
 * where the block is released picks the outcome. Released near the left edge, it stays there in
 * the unlocked state. Released at the right end, it counts as a click. Released in between, a
 * Handler animates it back to the right. Every outcome is reported to an OnChatListener, and
 * drawing, touch and animation code share the current state, the finger's x and the bitmap widths.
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

/**
 * 滑动聊天控件
 */
public class ZySlideChatView extends View {

    private static final String NAMESPACE = "http://schemas.android.com/apk/res-auto";
    private static final String TAG = "ZySlideChatView";
    private int blockBackgoundWidth;
    private int blockWidth;
    private int blockHeight;
    private boolean downOnBlock;
    private OnChatListener onUnLockListener;
    private boolean isShowR = false;


    /**
     * Animates the block back to the locked position: each message 0 moves x right by a hundredth
     * of the background width and posts itself again after 10 ms. With a 300 px background and a
     * 60 px block, a release at x = 100 takes 47 steps of 3 px, about half a second, to pass 240.
     * Only then is the state set back to locked, so until the block arrives the state stays moving
     * and ACTION_DOWN is ignored.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (x < blockBackgoundWidth - blockWidth) {
                    x = x + blockBackgoundWidth * 1f / 100;
                    Log.i(TAG, "move......handler.........left......." + x);
                    postInvalidate();
                    handler.sendEmptyMessageDelayed(0, 10);
                } else {
                    handler.removeCallbacksAndMessages(null);
                    currentState = STATE_LOCK;
                    Log.i(TAG, "state---lock.....");
                }
            }
        }
    };

    public static final int STATE_LOCK = 1;
    public static final int STATE_UNLOCK = 2;
    public static final int STATE_MOVING = 3;

    /**
     * Chooses what onDraw paints; the touch handler, the animation Handler and reset change it.
     */
    public int currentState = STATE_LOCK;
    /**
     * Left edge of the dragged block in view coordinates; onDraw rewrites it when clamping, so
     * ACTION_UP sees the clamped value.
     */
    private float x;
    private float y;

    private Bitmap slideUnlockBackground;
    private Bitmap slideUnlockBlock;

    private int slideRedDotWidth;
    private Bitmap slideRedDot;


    /**
     * Reads three drawable ids from app-namespace XML attributes and decodes them. When attrs is
     * null nothing is decoded, so setSlideUnlockBackground and setSlideUnlockBlock have to be
     * called before the view is measured or drawn, because onMeasure and onDraw both read those
     * bitmaps.
     */
    public ZySlideChatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            int slideUnlockBackgroundResource = attrs.getAttributeResourceValue(NAMESPACE, "slideUnlockBackgroundResource", -1);
            int slideUnlockBlockResource = attrs.getAttributeResourceValue(NAMESPACE, "slideUnlockBlockResource", -1);
            int slideUnlockRedDotResource = attrs.getAttributeResourceValue(NAMESPACE, "slideUnlockRedDotResource", -1);

            setSlideUnlockBackground(slideUnlockBackgroundResource);
            setSlideUnlockBlock(slideUnlockBlockResource);
            setRedDot(slideUnlockRedDotResource);
        }

        postInvalidate();

    }

    public ZySlideChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZySlideChatView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Canvas是画布，背景
        canvas.drawBitmap(slideUnlockBackground, 0, 0, null);
        // 用户的状态
        switch (currentState) {
            case STATE_LOCK://锁定状态
                // 画block
                int left = blockBackgoundWidth - blockWidth;
                canvas.drawBitmap(slideUnlockBlock, left, 0, null);
                // The red dot is drawn only in the locked state, right-aligned like the block.
                if (isShowR) {
                    left = blockBackgoundWidth - slideRedDotWidth;
                    canvas.drawBitmap(slideRedDot, left, 0, null);
                }
                break;
            case STATE_UNLOCK://解锁状态
                canvas.drawBitmap(slideUnlockBlock, 0, 0, null);
                break;

            // A block within half its width of the left edge snaps to 0, a threshold of 30 for a
            // 60 px block after integer division. The other branch keeps the block inside the
            // background.
            case STATE_MOVING://移动的状态
                // 设置边界值
                if (x < blockWidth / 2) {//左边
                    x = 0;
                } else if (x > blockBackgoundWidth - blockWidth) {
                    x = blockBackgoundWidth - blockWidth;
                }
                canvas.drawBitmap(slideUnlockBlock, x, 0, null);
                break;

        }

    }

    /**
     * Only toggles the flag; the dot bitmap has to be set already through setRedDot or the XML
     * attribute.
     */
    public void showRedDot(boolean isShowRedDot) {
        isShowR = isShowRedDot;
        postInvalidate();
    }

    /**
     * Also keeps the dot's width so onDraw can right-align it.
     */
    public void setRedDot(int slideUnlockRedDotResource) {
        slideRedDot = BitmapFactory.decodeResource(getResources(), slideUnlockRedDotResource);
        slideRedDotWidth = slideRedDot.getWidth();
    }

    public void setSlideUnlockBackground(int resId) {
        Log.i(TAG, "setSlideUnlockBackground.....");
        slideUnlockBackground = BitmapFactory.decodeResource(getResources(), resId);
        // 去获取背景bitmap的宽度
        blockBackgoundWidth = slideUnlockBackground.getWidth();
    }

    public void setSlideUnlockBlock(int resId) {
        Log.i(TAG, "setSlideUnlockBlock.....");
        slideUnlockBlock = BitmapFactory.decodeResource(getResources(), resId);
        blockWidth = slideUnlockBlock.getWidth();
        blockHeight = slideUnlockBlock.getHeight();
    }

    // 设置自定义view的尺寸，就要重写这个方法，然后设置settMeasuredDimension();
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size is fixed to the background bitmap's size whatever the parent's specs
        // say; super runs first and is then overridden.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.i(TAG, "onMeauser.....");
        // 给slideviewdimension赋值
        setMeasuredDimension(slideUnlockBackground.getWidth(), slideUnlockBackground.getHeight());
    }


    /**
     * Always consumes the event. It first asks the grandparent not to intercept, so a scrolling
     * container does not take the horizontal drag. A release in the middle later hands
     * interception back to the direct parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 请求父控件不要拦截当前touch event事件
        getParent().getParent().requestDisallowInterceptTouchEvent(true);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press during the return animation, while the state is still moving, is
                // ignored, so downOnBlock stays false and later moves do nothing.
                if (currentState != STATE_MOVING) {
                    x = event.getX();
                    y = event.getY();

                    // The hit test measures from the centre of a block placed at the left end, not
                    // from where the block is drawn.
                    float blockX = blockWidth * 1f / 2;
                    float blockY = blockHeight * 1f / 2;
                    downOnBlock = isDownOnBlock(blockX, x, blockY, y);

                    Log.i(TAG, "down......................");
                    postInvalidate();
                }

                break;
            case MotionEvent.ACTION_MOVE:

                // Moves count only when the press hit the block. The state becomes moving on the
                // first such move, so a press with no movement stays a click.
                if (downOnBlock) {
                    x = event.getX();
                    y = event.getY();

                    currentState = STATE_MOVING;
                    Log.i(TAG, "move......................");
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:

                if (currentState == STATE_MOVING) {
                    // With a 300 px background and a 60 px block, an x of 30 or less unlocks. An x
                    // between 30 and 240 animates back and reports setUnLocked(false). An x of
                    // 240, where onDraw clamps any farther drag, counts as a click.
                    if (x > blockWidth / 2) {
                        if (x < (blockBackgoundWidth - blockWidth)) {// 恢复到右边
                            Log.i(TAG, "move......ACTION_UP.........left......." + x);
                            handler.sendEmptyMessageDelayed(0, 10);
                            getParent().requestDisallowInterceptTouchEvent(false);
                            if (onUnLockListener != null) {
                                onUnLockListener.setUnLocked(false);
                            }
                        } else {//锁定
                            Log.i(TAG, "点击饭");
                            if (onUnLockListener != null) {
                                onUnLockListener.onClickListener();
                            }
                            currentState = STATE_LOCK;
                        }
                    } else {
                        currentState = STATE_UNLOCK;//解锁
                        if (onUnLockListener != null) {
                            onUnLockListener.setUnLocked(true);
                        }

                    }
                    downOnBlock = false;
                    postInvalidate();
                } else if (downOnBlock) {
                    if (onUnLockListener != null) {
                        onUnLockListener.onClickListener();
                    }
                }

                break;
        }
        return true;
    }

    /**
     * 根据勾股定理算出按下点到左侧滑块中心的距离，
     * 距离不小于 circleR 时视为按在右侧的滑块上。
     */
    public boolean isDownOnBlock(float slider_x, float x, float slider_y, float y) {

        float xOri = slider_x - x;
        xOri = Math.abs(xOri) * Math.abs(xOri);
        float yOri = slider_y - y;

        yOri = Math.abs(yOri) * Math.abs(yOri);
        float len = (float) Math.sqrt(xOri + yOri);
        // The threshold is the background width less one and a half block widths: 210 for a 300 px
        // background and a 60 px block. A press at (270, 30), 240 from the centre (30, 30), counts
        // as on the block, while (150, 30), at 120, does not.
        int circleR = blockBackgoundWidth - blockWidth - (blockWidth / 2);
        return len >= circleR;
    }

    public void setOnChatListener(OnChatListener listener) {
        onUnLockListener = listener;
    }

    /**
     * Returns to the locked drawing with the block at the right end; x and downOnBlock are left as
     * they are.
     */
    public void reset() {
        currentState = STATE_LOCK;
        postInvalidate();
    }

    public interface OnChatListener {
        void setUnLocked(boolean isUnlock);

        void onClickListener();
    }
}
