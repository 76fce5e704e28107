/*
 * A ViewPager that shows a row of ad images, advances them by itself every five seconds and keeps
 * a row of indicator dots in step with the current page. loadAdImage builds one ImageView and one
 * dot per ad and then swaps in a fresh adapter; the page-change listener moves the selected dot
 * using previousPosition. Auto-play is a Runnable that posts itself again: startPlay posts it,
 * stopPlay removes it, and isContinue decides whether a tick actually turns the page. A finger
 * down stops play and an up or cancel restarts it, while the touch listener wraps swipes past the
 * first or last page around. setDotIndicateLayout must be called before loadAdImage, which uses
 * the dot layout without a null check.
 */
package com.zenralio.e_lap.clap.widget.viewpager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapWebViewActivity;
import com.zenralio.e_lap.clap.bean.ClapAdvertising;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import publicjar.utils.Logger;

/**
 * <p>自定义图片轮播控件</p>
 */
public class PictureViewPager extends ViewPager {
    /**
     * In milliseconds, used both as the delay before the first advance and between later advances.
     */
    private static final int DURATION = 5000;//轮播时间间隔，5s
    public static final String TAG = "PictureViewPager";

    private PicturePagerAdapter adapter;
    private List<ImageView> imageViews;
    private PlayRunnable runnable;
    private LinearLayout indicateDotLayout;
    /**
     * Read on each tick: when false the tick skips advancing but still reposts itself, so onPause
     * leaves the chain running idle until onResume sets it true again.
     */
    private boolean isContinue;
    /**
     * Index of the dot currently drawn as selected, so onPageSelected can reset it; set back to 0
     * on each load.
     */
    private int previousPosition = 0;

    /**
     * Written on finger down by both dispatchTouchEvent and the touch listener, and read on finger
     * up to measure the horizontal swipe.
     */
    private int downX;
    /**
     * startX and startY are the down point that dispatchTouchEvent compares each move against to
     * tell horizontal from vertical drags.
     */
    private int startX;
    private int startY;
    private int disX;
    /**
     * Passed to the image options in loadAdImage, so it must be set before loading to take effect.
     */
    private int rounded = 0;

    public PictureViewPager(Context context) {
        super(context);
        init();
    }

    private View.OnClickListener clickListener;
    public void setClickListener(View.OnClickListener listener){
        clickListener = listener;
    }

    public PictureViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Gives the pager an adapter with zero pages straight away, before any ads are loaded.
     */
    private void init() {
        imageViews = new ArrayList<>();
        runnable = new PlayRunnable();
        adapter = new PicturePagerAdapter(imageViews);
        setAdapter(adapter);

        setOnTouchListener(new PictureOnTouchListener());
        addOnPageChangeListener(new PicturePagerChangeListener());

    }

    public void setRoundedCorners(int rounded5) {
        rounded = rounded5;
    }

    /**
     * resume重新启动轮播
     */
    public void onResume() {
        // Only flips the flag; nothing is posted here, so pages advance again only if a runnable
        // is still pending from an earlier startPlay.
        isContinue = true;
    }

    /**
     * pause停止轮播
     */
    public void onPause() {
        isContinue = false;
    }

    /**
     * stop停止轮播
     */
    public void onStop() {
        Logger.d(TAG, " stop 轮播");
        stopPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPlay();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void onStart() {
        startPlay();
    }

    private void startPlay() {
        isContinue = true;
        // The first page change happens DURATION after this call, not at once.
        postDelayed(runnable, DURATION);
    }

    private void stopPlay() {
        isContinue = false;
        removeCallbacks(runnable);
    }

    /**
     * <p>设置指示器对应的布局</p>
     */
    public void setDotIndicateLayout(LinearLayout indicateDotLayout) {
        this.indicateDotLayout = indicateDotLayout;
    }

    /**
     * 设置View的长宽比,按照比率设置，因为不是与具体的宽高相关
     */
    public void setSize(int widthProportion, int heightProportion) {
        // Height is screen width scaled by the ratio, e.g. 1080 px wide at 2:1 gives 1080 * 1 / 2
        // = 540 px; needs existing layout params and a nonzero widthProportion.
        this.getLayoutParams().height =
                getContext().getResources().getDisplayMetrics().widthPixels * heightProportion / widthProportion;
        requestLayout();
    }

    /**
     * <p>加载图片</p>
     */
    public void loadAdImage(List<ClapAdvertising> ads) {
        // A null or empty list becomes one placeholder ad with empty URLs, so the default drawable
        // shows as a single page with one dot.
        if (ads == null || ads.size() == 0) {
            List<ClapAdvertising> list = new ArrayList<>();
            ClapAdvertising ad = new ClapAdvertising();
            ad.imgUrl = "";
            ad.linkUrl = "";
            list.add(ad);
            loadAdImage(list);
            return;
        }
        // A new list rather than clearing the old one, so the adapter still set on the pager keeps
        // its own list until it is replaced below.
        imageViews = new ArrayList<>();
        indicateDotLayout.removeAllViews();
        DisplayImageOptions options = ImageLoaderUtil.getSquareImageOptions(
                R.drawable.clap_default_product_big,rounded);

        // Every image shares the pager's current width and height.
        ViewGroup.LayoutParams imageParams = new ViewGroup.LayoutParams(getWidth(), getHeight());
        // Dots are 10 by 10 px with 5 px on each side, so each takes 20 px of the row.
        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(10, 10);
        dotParams.leftMargin = 5;
        dotParams.rightMargin = 5;
        for (int i = 0; i < ads.size(); i++) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(imageParams);
            // The tag holds the ad's index, so the one shared click listener can tell from getTag
            // which ad was tapped.
            view.setTag(i);

            String url = ads.get(i).linkUrl;

            String title = getContext().getString(R.string.product_recommand);
            view.setTag(i);
            if(clickListener!=null){
                view.setOnClickListener(clickListener);
            }
            imageViews.add(view);

            String imageUrl = ads.get(i).imgUrl;
            ImageLoader.getInstance().displayImage(imageUrl, view, options);

            ImageView dot = new ImageView(getContext());
            dot.setBackgroundResource(R.drawable.clap_point_default);
            dot.setLayoutParams(dotParams);
            indicateDotLayout.addView(dot);

        }
        // Marks the first dot to match page 0 of the new adapter.
        if (indicateDotLayout.getChildCount() > 0) {
            indicateDotLayout.getChildAt(0).setBackgroundResource(R.drawable.clap_point_selected);
        }
        previousPosition = 0;
        adapter = new PicturePagerAdapter(imageViews);
        setAdapter(adapter);
    }

    /**
     * Swipe with wraparound: a left swipe on the last page jumps to the first and a right swipe on
     * the first jumps to the last.
     */
    private class PictureOnTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) event.getX();
                    Logger.d(TAG, "onTouch down   x" + downX);

                    break;
                case MotionEvent.ACTION_MOVE:

                    break;
                case MotionEvent.ACTION_UP:

                    int upX = (int) event.getX();
                    Logger.d(TAG, "onTouch up   x" + upX);

                    int deltaX = upX - downX;
                    int currentItem = getCurrentItem();
                    Logger.d(TAG, "onTouch up " + currentItem);
                    Logger.d(TAG, "onTouch up ddss " + getAdapter().getCount());
                    Logger.d(TAG, "onTouch up ddss xxx" + deltaX);

                    // Moves under 10 px count as taps and are left to the pager's normal handling.
                    if (Math.abs(deltaX) < 10) {
                        Logger.d(TAG, "onTouch up   return false   <10 ");
                        return false;
                    }

                    // E.g. with 3 pages on page 2, a finger moving 50 px left gives deltaX -50, so
                    // the pager jumps to page 0 and the event is consumed.
                    if (currentItem == getAdapter().getCount() - 1 && deltaX < 0) {
                        setCurrentItem(0);
                        Logger.d(TAG, "onTouch up left");
                        return true;
                    } else if (currentItem == 0 && deltaX > 0) {
                        setCurrentItem(getAdapter().getCount() - 1);
                        Logger.d(TAG, "onTouch up right");
                        return true;
                    }
                    break;
            }
            Logger.d(TAG, "onTouch up  return false");

            return false;
        }
    }

    /**
     * One page per ImageView, and the page object is the view itself.
     */
    public class PicturePagerAdapter extends PagerAdapter {

        private List<ImageView> imageViews;

        public PicturePagerAdapter(List<ImageView> imageViews) {
            this.imageViews = imageViews;
        }

        @Override
        public int getCount() {
            return imageViews == null ? 0 : imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity works because instantiateItem returns the view as the page object.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each view is added to the container when its page is created and removed in
            // destroyItem, so it never has two parents.
            ImageView imageView = imageViews.get(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }
    }

    private class PicturePagerChangeListener implements OnPageChangeListener {
        @Override
        public void onPageSelected(int i) {
            if (indicateDotLayout != null) {
                int count = indicateDotLayout.getChildCount();
                if (count != 0) {
                    indicateDotLayout.getChildAt(previousPosition).setBackgroundResource(R.drawable.clap_point_default);
                    // Keeps the index inside the dot row, e.g. i = 3 with 3 dots selects dot 0.
                    i %= count;
                    indicateDotLayout.getChildAt(i).setBackgroundResource(R.drawable.clap_point_selected);
                    previousPosition = i;
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
    }

    /**
     * Moves to the next page, wrapping to 0 after the last, and always reposts itself, so the
     * chain runs until removeCallbacks.
     */
    private class PlayRunnable implements Runnable {
        @Override
        public void run() {
            Logger.d("轮播", "111111111111");
            if (isContinue) {
                int itemIndex = getCurrentItem();
                itemIndex++;
                // E.g. with 3 pages on page 2, itemIndex becomes 3, equals the count and wraps to
                // 0.
                if (itemIndex == getAdapter().getCount()) {
                    itemIndex = 0;
                }
                setCurrentItem(itemIndex);
            }
            postDelayed(this, DURATION);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Runs before the touch listener, so auto-play stops as soon as a finger goes down.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Passing false lets parent views intercept the gesture.
                requestDisallowInterceptTouchEvent(false);
                downX = (int) ev.getX();

                startX = (int) ev.getX();
                startY = (int) ev.getY();
                stopPlay();
                Logger.i(TAG, "dispatchTouchEvent down");
                break;

            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                disX = moveX - startX;
                int disY = moveY - startY;
                //左右滑动，
                if (Math.abs(disX) > Math.abs(disY)) {
                    int currentItem = getCurrentItem(); //当前item
                    //滑动到第一个，右滑
                    if (currentItem == 0 && disX > 0) {
                        requestDisallowInterceptTouchEvent(false);
                    }
                    //滑到最后一个，左滑
                    else if (currentItem == getAdapter().getCount() - 1 && disX < 0) {
                        requestDisallowInterceptTouchEvent(false);
                    }
                } else {//垂直情况
                    requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Logger.i(TAG, "dispatchTouchEvent up");
                // Play restarts on release or cancel, with the next advance DURATION later.
                startPlay();
                break;
        }

        // The event always reaches the base ViewPager, so paging still works after the checks
        // above.
        return super.dispatchTouchEvent(ev);

    }

    /**
     * Opens ClapWebViewActivity with url and title extras when clicked, and does nothing for a
     * null or empty url.
     */
    public class PictureOnClickListener implements OnClickListener {

        private Context context;
        private String title;
        private String url;

        public PictureOnClickListener(Context context, String title, String url) {
            this.context = context;
            this.title = title;
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(url)) { //直接忽略，不跳转
                return;
            }
            Intent intent = new Intent(context, ClapWebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }
}
