/*
 * Builds the IM SDK's options object and picks a cache directory path, falling back from external
 * to internal storage.
 */
package com.zenralio.e_lap.wangyi;

import android.content.Context;

import com.netease.nimlib.sdk.SDKOptions;

import java.io.File;

/**
 * 云信 SDK 的配置
 */
public class NimSDKOptionConfig {

    /**
     * Each call returns a new SDKOptions carrying the SDK's defaults.
     */
    public static SDKOptions getSDKOptions(Context context) {
        return new SDKOptions();
    }

    /**
     * 应用缓存目录：外部缓存目录，没有外部存储时用内部缓存目录
     */
    public static String getAppCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
