/*
 * Loads remote and local images into Android views through Universal Image Loader or Glide, builds
 * the loader option sets those calls take, and writes a bitmap to external storage. The option
 * builders set a default drawable for loading, empty and failed states, caching and scaling;
 * callers pass the result into the display methods. The displayImage and displayImageGlide methods
 * turn a relative path into a full address by prefixing the image base URL, while
 * displayImageAllUrl and the background loaders pass the URL through unchanged.
 * ImageLoader.getInstance() is used throughout, so the loader must be configured before any of
 * these calls.
 */
package com.zenralio.e_lap.clap.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import publicjar.utils.Logger;
import publicjar.utils.MyDisplayImageOptions;

public class ImageLoaderUtil {
    /*
     * ImageLoader 图片加载显示配置信息
     */
    public static DisplayImageOptions getCircleImageOptions() {
        // Corner radius 360 px draws any square image up to 720 px wide as a full circle; RGB_565
        // uses 2 bytes per pixel instead of 4 and drops transparency, so the head image cannot
        // keep alpha.
        DisplayImageOptions option = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.clap_default_head)
                .showImageForEmptyUri(R.drawable.clap_default_head)
                .showImageOnFail(R.drawable.clap_default_head)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(360)).build();
        return option;
    }

    public static MyDisplayImageOptions getCircleImageOptions2() {
        // Same default head drawable for all three states as the circle options, but with corner
        // radius 0 on the shared options type.
        MyDisplayImageOptions option = new MyDisplayImageOptions();
        option.setImageResOnLoading(R.drawable.clap_default_head);
        option.setImageResForEmptyUri(R.drawable.clap_default_head);
        option.setImageResOnFail(R.drawable.clap_default_head);
        option.setCornerRadius(0);
        return option;
    }

    /**
     * 获取加载正方形图片的参数
     *
     * @return
     */
    public static DisplayImageOptions getSquareImageOptions(int resId) {
        // resId stands in for loading, empty-URI and failed images alike; each load waits 100 ms
        // before starting.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(resId) // resource or
                // drawable
                .showImageForEmptyUri(resId) // resource or
                // drawable
                .showImageOnFail(resId) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(100).build();
        return options;
    }

    /**
     * 获取圆角边框
     *
     * @param resId
     * @param cornerRadius 圆角大小
     * @return
     */
    public static DisplayImageOptions getSquareImageOptions(int resId, int cornerRadius) {
        // Same as the one-argument version plus a RoundedBitmapDisplayer, so cornerRadius is in
        // pixels; 360 gives the same circle as getCircleImageOptions.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(resId) // resource or
                // drawable
                .showImageForEmptyUri(resId) // resource or
                // drawable
                .showImageOnFail(resId) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(cornerRadius)).delayBeforeLoading(100).build();
        return options;
    }


    // 显示图片
    public static void displayImage(String url, ImageView view, DisplayImageOptions options) {
        // A null or empty url loads nothing, so the view keeps whatever it showed before and the
        // options' empty-URI image is not applied.
        if (!TextUtils.isEmpty(url)) {
            if (!url.contains("http"))//不包含http的图片路径 拼接Ip+端口号
                url = ClapUrlSetting.UrlBase_img_old + url;
            Logger.d("ImageLoaderUtil url1 =   ", url);
            ImageLoader.getInstance().displayImage(url, view, options);
        }
    }
    public static void displayImageGlide(String url, ImageView view, DisplayImageOptions options) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.contains("http"))//不包含http的图片路径 拼接Ip+端口号
                url = ClapUrlSetting.UrlBase_img_old + url;
            Logger.d("ImageLoaderUtil url1 =   ", url);
            // Only the options' empty-URI drawable is reused, as Glide's placeholder; the options'
            // caching and scaling settings do not reach Glide. The transformation is built with
            // radius 0 and margin 0, and the image is center-cropped.
            Glide.with(view.getContext()).asBitmap()
                    .load(url).apply(new RequestOptions().centerCrop().placeholder(options.getImageForEmptyUri(view.getContext().getResources()))
                    .transform(new RoundedCornersTransformation(0, 0))).into(view);

        }
    }
    /**
     * 显示带有完整路径的大图
     *
     * @param url     图片的完整路径
     * @param view    显示的imageview
     * @param options
     */
    public static void displayImageAllUrl(String url, ImageView view, DisplayImageOptions options) {
        // Unlike displayImage, no base URL is prefixed, so url must already be a complete address.
        if (!TextUtils.isEmpty(url)) {
            Logger.d("ImageLoaderUtil url2 =   ", url);
            ImageLoader.getInstance().displayImage(url, view, options);
        }
    }
    /*
    图片加载
     */
    public static Bitmap loadImageSync(String url) {
        Logger.d("ImageLoaderUtil url3 =   ", url);
        // Runs synchronously and blocks the calling thread until the loader finishes.
        return ImageLoader.getInstance().loadImageSync(url);
    }

    public static void loadImageToBackground(String url, ImageView view, DisplayImageOptions options) {
        // The view is wrapped in BgImageViewAware and the loader draws through that wrapper; the
        // url is used as given, with no prefix.
        ImageLoader.getInstance().displayImage(url, new BgImageViewAware(view));
    }

    public static void loadImageToBackgroundView(String url, View view, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, new BgImageViewAware2(view));
    }

    /**
     * 保存图片至本地
     *
     * @param context
     * @param bmp
     * @param fileName
     * @return
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp, String fileName) {
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "qrcode";
        // Files go to a "qrcode" folder directly under the external storage root, created here if
        // absent.
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File file = new File(appDir, fileName);
        try {
            // FileOutputStream truncates an existing file, so saving under the same fileName
            // replaces the earlier image.
            FileOutputStream fos = new FileOutputStream(file);
            boolean isCompress;
            try {
                // JPEG at quality 80; the finally block closes the stream even if compress or
                // flush throws.
                isCompress = bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
            } finally {
                fos.close();
            }

            // 最后通知图库更新
            Uri uri = Uri.fromFile(file);
            // The scan request is sent after the stream is closed so the media scanner reads a
            // complete file; it is sent whether or not compress succeeded.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            // The result is the compress outcome; an IOException from opening, flushing or closing
            // returns false instead.
            if (isCompress) {
                return true;
            } else {
                return false;
            }

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }
}
