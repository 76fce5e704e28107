/*
 * Sets up Universal Image Loader: two builders for per-request display options and a one-time
 * global configuration. Both option builders scale images EXACTLY, cache them in memory and on
 * disk, and decode as RGB_565. The width-taking builder also installs SimpleImageDisplayer, which
 * rescales each bitmap to a set width. initImageLoader must run before ImageLoader is used, since
 * the library refuses to display images until it is initialised.
 */
package com.xy.ara.utils.imgeloader;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.xy.ara.R;

public class ImageLoaderConfig {
    public static DisplayImageOptions initDisplayOptions(boolean showDefaultImage) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.imageScaleType(ImageScaleType.EXACTLY);// 设置图片的缩放方式
        // When true, the launcher icon is shown while loading, for an empty URI and on failure;
        // when false, no placeholders are set.
        if (showDefaultImage) {
            builder.showStubImage(R.mipmap.ic_launcher);// 设置图片在下载期间显示的图片
            builder.showImageForEmptyUri(R.mipmap.ic_launcher);
            builder.showImageOnFail(R.mipmap.ic_launcher);
        }
        builder.cacheInMemory(true);
        builder.cacheOnDisc(true);
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, so transparent areas will
        // not stay transparent.
        builder.bitmapConfig(Bitmap.Config.RGB_565);

        return builder.build();
    }

    /**
     * Same options as above, plus a displayer that rescales each bitmap to imageWidth before it is
     * set.
     */
    public static DisplayImageOptions initDisplayOptions(int imageWidth, boolean showDefaultImage) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.imageScaleType(ImageScaleType.EXACTLY);// 设置图片的缩放方式
        if (showDefaultImage) {
            builder.showStubImage(R.mipmap.ic_launcher);// 设置图片在下载期间显示的图片
            builder.showImageForEmptyUri(R.mipmap.ic_launcher);
            builder.showImageOnFail(R.mipmap.ic_launcher);
        }
        builder.cacheInMemory(true);
        builder.cacheOnDisc(true);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.displayer(new SimpleImageDisplayer(imageWidth));

        return builder.build();
    }

    /**
     * Three loader threads; decoded images held in memory are capped at 480x800 with one size per
     * URI; weakly referenced memory cache; unbounded disk cache under the imageCachePath directory
     * with hash-code file names; 10 s connect and 60 s read timeouts.
     */
    public static void initImageLoader(Context context, String imageCachePath) {
        // 获取到缓存的目录地址
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, imageCachePath);
        // 创建配置ImageLoader
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY)
                .memoryCache(new WeakMemoryCache())// 缓存使用的是弱引用
                .memoryCacheExtraOptions(480, 800)
                .denyCacheImageMultipleSizesInMemory()
                .discCache(new UnlimitedDiskCache(cacheDir, null, new HashCodeFileNameGenerator()))
                .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(context, 10 * 1000, 60 * 1000))
                .defaultDisplayImageOptions(
                        ImageLoaderConfig.initDisplayOptions(true));// 设置默认的图片显示选项
        // 将配置好的config运用到ImageLoader中
        ImageLoader.getInstance().init(config.build());
    }
}
