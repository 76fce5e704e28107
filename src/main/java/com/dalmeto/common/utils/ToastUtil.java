/*
 * Shows a short or long toast from either a string or a string resource.
 */
package com.dalmeto.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast提示
 */
public class ToastUtil {

    /**
     * @param isLong true 显示较长时间
     */
    public static void showToast(Context context, String msg, boolean isLong) {
        Toast.makeText(context, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId, boolean isLong) {
        // Resolves the resource through the context, then uses the String overload.
        showToast(context, context.getString(resId), isLong);
    }
}
