/*
 * Sharing entry point taking a context, path and title; its body is empty, so a call has no
 * effect.
 */
package com.xy.ara.utils;

import android.content.Context;

public class ShareUtils {
    public static void showShare(Context context, String path, String title) {
    }
}
