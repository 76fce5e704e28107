package com.zenralio.e_lap.wangyi.common.util;

/**
 * 云信日志
 */
public class LogHelper {

    // LogUtil 直接写到 logcat，不需要日志目录
    public static void init() {
    }
}
