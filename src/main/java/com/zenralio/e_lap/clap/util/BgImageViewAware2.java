/*
 * Same background-setting behaviour as BgImageViewAware, but built on ViewAware so any View type
 * can receive the image, not just ImageView.
 */
package com.zenralio.e_lap.clap.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.imageaware.ViewAware;

/**
 * ImageLoader 把图片设为任意 View 的背景
 */
public class BgImageViewAware2 extends ViewAware {

    public BgImageViewAware2(View view) {
        super(view);
    }

    @Override
    protected void setImageDrawableInto(Drawable drawable, View view) {
        view.setBackgroundDrawable(drawable);
    }

    @Override
    protected void setImageBitmapInto(Bitmap bitmap, View view) {
        // The bitmap is wrapped with the view's resources so its density matches the display.
        view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
    }
}
