/*
 * Converts dp to px by scaling with the screen density and rounding to nearest, e.g. 3 dp at
 * density 1.5 gives (int)(4.5 + 0.5) = 5.
 */
package com.dalmeto.common.utils;

import android.content.Context;

public class CommonUtil {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
