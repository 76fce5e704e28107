/*
 * Declares only the click callback type for carousel images; the outer class itself holds no state
 * or behaviour.
 */
package com.zenralio.e_lap.clap.widget.viewpagersliding;

import android.view.View;

import com.zenralio.e_lap.clap.bean.ADInfo;

/**
 * 轮播点击回调的类型。代码里只用到这个接口（首页的 mAdCycleViewListener），没有地方创建 CycleViewPager
 */
public class CycleViewPager {

    public interface ImageCycleViewListener {
        void onImageClick(ADInfo info, int position, View imageView);
    }
}
