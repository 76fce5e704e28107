/*
 * An ImageViewAware for Universal Image Loader that routes the loaded image to the view's
 * background instead of its src, which stays as it was.
 */
package com.zenralio.e_lap.clap.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * ImageLoader 把图片设为 ImageView 的背景, 不设 src
 */
public class BgImageViewAware extends ImageViewAware {

    public BgImageViewAware(ImageView imageView) {
        super(imageView);
    }

    @Override
    protected void setImageDrawableInto(Drawable drawable, View view) {
        // A src drawable, if the ImageView has one, draws above this background.
        view.setBackgroundDrawable(drawable);
    }

    @Override
    protected void setImageBitmapInto(Bitmap bitmap, View view) {
        // Wrapping with the view's resources gives the drawable the display density.
        view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
    }
}
