/*
 * Small display and text helpers: dp to px through CommonUtil, screen size from the resources'
 * metrics, price strings with two decimals, and cutting a timestamp string down to its date.
 */
package com.zenralio.e_lap.clap.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.dalmeto.common.utils.CommonUtil;

import java.text.DecimalFormat;

/**
 * 尺寸转换、屏幕宽高和价格格式
 */
public class DensityUtil {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        return CommonUtil.dip2px(context, dpValue);
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Follows the current orientation, so width and height swap on rotation.
        return dm.widthPixels;
    }

    /**
     * 屏幕高度(px)
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 价格保留两位小数: 59.7 -> "59.70", 0 -> "0.00" (活动报名按 "0.00" 走免费报名)
     */
    public static String getDecimal(double price) {
        // Rounds half-even, so 0.125 gives '0.12'; the default locale's symbols apply, so some
        // locales print a comma, as in '59,70'.
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(price);
    }

    /**
     * 字符串价格按 getDecimal 格式化; 不是数字时抛出 NumberFormatException
     */
    public static String str2flo(String price) {
        // Parsed as a float: '59.7' becomes 59.700000762939..., which still prints '59.70'. A null
        // string throws NullPointerException.
        return getDecimal(Float.parseFloat(price));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 只取日期部分, 较短的原样返回
     */
    public static String getDate(String time) {
        // Any string over ten characters keeps its first ten; null is returned as null.
        if (time != null && time.length() > 10) {
            return time.substring(0, 10);
        }
        return time;
    }
}
