/*
 * Rescales a bitmap to a given width, with its height scaled by the same factor.
 */
package com.xy.ara.utils.imgeloader;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageUtils {
    public static Bitmap resizeImageByWidth(Bitmap bitmap, int newWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = (float) newWidth / width;
        // This works out to newWidth / width, the same value as scaleWidth, so both axes share one
        // factor and the aspect ratio is kept.
        float scaleHeight = (float) newWidth * height / width / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleHeight, scaleWidth);
        // For a 200x100 bitmap and newWidth 100, both factors are 0.5, giving a 100x50 bitmap; the
        // true flag turns on filtering.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
