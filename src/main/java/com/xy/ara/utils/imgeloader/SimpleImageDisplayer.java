/*
 * Bitmap displayer that resizes each loaded bitmap to a fixed width before setting it. The height
 * is scaled by the same factor.
 */
package com.xy.ara.utils.imgeloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class SimpleImageDisplayer implements BitmapDisplayer {
	/**
	 * Width in pixels that each displayed bitmap is scaled to.
	 */
	private int targetWidth;   
	   
	public SimpleImageDisplayer(int targetWidth) {   
	    this.targetWidth = targetWidth;   
	}   
	   
	   /**
	    * Overload for a plain ImageView, not part of the displayer interface; a null bitmap is
	    * passed through, which clears the view.
	    */
	   public Bitmap display(Bitmap bitmap, ImageView imageView, LoadedFrom loadedFrom) {   
		if (bitmap != null) {
			bitmap = ImageUtils.resizeImageByWidth(bitmap, targetWidth);
		}
		imageView.setImageBitmap(bitmap);
	       return bitmap;   
	   }

    /**
     * Entry point the loader calls; it resizes any non-null bitmap, then sets the result, null
     * included, on the target.
     */
    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
	    if (bitmap != null) bitmap = ImageUtils.resizeImageByWidth(bitmap, targetWidth);
        imageAware.setImageBitmap(bitmap);
    }
}
