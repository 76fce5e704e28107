/*
 * Converts between millisecond timestamps and strings with SimpleDateFormat, in the device's
 * default time zone and locale.
 */
package com.zenralio.e_lap.clap.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间戳与日期字符串的转换
 */
public class DateUtils {

    /**
     * 当前时间戳(毫秒)
     */
    public static long getCurTimeLong() {
        return System.currentTimeMillis();
    }

    /**
     * 按 pattern 把日期字符串转成时间戳(毫秒); 格式不符时抛出 ParseException
     */
    public static long getTime(String time, String pattern) throws ParseException {
        // A new formatter per call, since SimpleDateFormat is not thread-safe to share. parse
        // reads from the start and ignores trailing text, so extra characters after a match do not
        // fail.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.parse(time).getTime();
    }

    /**
     * 按 pattern 把时间戳(毫秒)转成日期字符串
     */
    public static String getStrTime(long time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(time));
    }
}
