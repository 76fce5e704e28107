/*
 * Shows a ViewPager with one ImageView per ad and a row of dots at the bottom; setImageResources
 * builds both together, so dot i matches page i, and the page-change listener highlights the
 * selected page's dot. Auto-advance is one runnable posted on this view that moves to the next
 * page, wrapping from last to first, and schedules itself again. It is scheduled only while the
 * view is attached and holds more than one image, is cancelled on touch down and on detach, and
 * restarts on touch up or cancel.
 */
package com.zenralio.e_lap.clap.widget.viewpage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播：每张广告一页，底部圆点指示当前页，每 5 秒自动翻到下一页（最后一页回到第一页），
 * 手指按住时暂停。图片的加载和点击都交给 ImageCycleViewListener。
 */
public class ImageCycleView extends FrameLayout {
    private static final int DURATION = 5000;

    /**
     * 轮播回调：displayImage 负责把 imageURL（广告的 product_image）加载进 imageView，
     * onImageClick 在某张广告被点击时调用
     */
    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(ClapProductInfoAD info, int postion, View imageView);
    }

    private ViewPager viewPager;
    private LinearLayout dotLayout;
    /**
     * Its size drives both the more-than-one check and the wrap-around count.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * Set only between attach and detach, so calls to startImageCycle while detached post nothing.
     */
    private boolean attached;

    private Runnable cycleRunnable = new Runnable() {
        @Override
        public void run() {
            int count = imageViews.size();
            if (count > 1) {
                // Example with three images: pages go 0, 1, 2, then (2 + 1) % 3 = 0 returns to the
                // first.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            // startImageCycle removes any pending copy before posting, so at most one runnable is
            // queued.
            startImageCycle();
        }
    };

    public ImageCycleView(Context context) {
        super(context);
        init(context);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        dotLayout = new LinearLayout(context);
        dotLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotParams.bottomMargin = dp(8);
        addView(dotLayout, dotParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /**
     * 设置广告并从第一张开始轮播
     */
    public void setImageResources(final ArrayList<ClapProductInfoAD> infoList, final ImageCycleViewListener imageCycleViewListener) {
        // The running cycle is stopped before the lists are replaced; startImageCycle at the end
        // begins a fresh 5 second wait.
        stopImageCycle();
        imageViews = new ArrayList<>();
        dotLayout.removeAllViews();
        if (infoList != null) {
            for (int i = 0; i < infoList.size(); i++) {
                final int position = i;
                final ClapProductInfoAD info = infoList.get(i);
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same listener is used for clicks and for loading, so it must be
                        // non-null.
                        imageCycleViewListener.onImageClick(info, position, v);
                    }
                });
                // Loading is handed to the listener once per image while the list is built, before
                // the pager shows it.
                imageCycleViewListener.displayImage(info.product_image, imageView);
                imageViews.add(imageView);

                ImageView dot = new ImageView(getContext());
                // Each dot is 6 dp square with 3 dp on each side; its drawable is set by
                // selectDot.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                dotLayout.addView(dot, params);
            }
        }
        // 只有一张时不显示圆点
        dotLayout.setVisibility(imageViews.size() > 1 ? VISIBLE : GONE);
        // A new adapter is set on every call, so the pager rebuilds its pages from the new list.
        viewPager.setAdapter(new CyclePagerAdapter(imageViews));
        // Highlights the first dot to match the first page of the new list.
        selectDot(0);
        startImageCycle();
    }

    private void selectDot(int position) {
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            // Every dot is reset on each call, so only the dot at position ends up selected; an
            // out-of-range position leaves all at the default drawable.
            dotLayout.getChildAt(i).setBackgroundResource(
                    i == position ? R.drawable.clap_point_selected : R.drawable.clap_point_default);
        }
    }

    private void startImageCycle() {
        removeCallbacks(cycleRunnable);
        if (attached && imageViews.size() > 1) {
            postDelayed(cycleRunnable, DURATION);
        }
    }

    private void stopImageCycle() {
        removeCallbacks(cycleRunnable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches pass through here before the children see them, so pressing anywhere, images
        // included, pauses the cycle until the finger lifts.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopImageCycle();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startImageCycle();
                break;
        }
        // The event still goes to the children, so swipes and image clicks work while the cycle is
        // paused.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // attached must be set before startImageCycle, which checks it.
        attached = true;
        startImageCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        stopImageCycle();
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        // Adds 0.5 before truncating to round to the nearest pixel, e.g. 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static class CyclePagerAdapter extends PagerAdapter {
        private List<ImageView> imageViews;

        CyclePagerAdapter(List<ImageView> imageViews) {
            this.imageViews = imageViews;
        }

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are the prebuilt ImageViews themselves, added to the pager here and removed in
            // destroyItem, which is why isViewFromObject compares by identity.
            ImageView imageView = imageViews.get(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
