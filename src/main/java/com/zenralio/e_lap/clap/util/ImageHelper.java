/*
 * Checks whether a local file path exists, and writes a Bitmap as a JPEG into the photo cache
 * folder under the SD card root. It returns the written path, or null when writing throws an
 * IOException.
 */
package com.zenralio.e_lap.clap.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.constant.ClapConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 本地图片文件
 */
public class ImageHelper {

    /**
     * 文件是否存在
     */
    public static boolean Exist(String path) {
        // A null or empty path returns false without touching the file system.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return new File(path).exists();
    }

    /**
     * 把图片以jpg保存到 SD卡/clap/Cache/Photo/ 下
     *
     * @param fileName 文件名
     * @param quality  压缩质量 0-100
     * @return 保存后的完整路径, 失败时为null
     */
    public static String saveBmpToSd(Bitmap bmp, String fileName, int quality) {
        // The folder path is the SD root and the photo cache suffix joined as plain strings; the
        // folder and any missing parents are created on first save.
        File dir = new File(SystemUtils.getSDPath() + ClapConstant.DOWNLOAD_PATH_PHOTO);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A file that already has this name is overwritten.
        File file = new File(dir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // The inner finally closes the stream even if compress or flush throws; the outer
            // catch then turns the IOException into a null result.
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
