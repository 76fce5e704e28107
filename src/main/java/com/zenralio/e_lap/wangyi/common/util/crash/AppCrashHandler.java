/*
 * Logs every uncaught exception with its thread name and stack trace, then passes it to whichever
 * default handler was installed before.
 */
package com.zenralio.e_lap.wangyi.common.util.crash;

import android.content.Context;
import android.util.Log;

import com.netease.nim.uikit.common.util.log.LogUtil;

/**
 * 未捕获的异常先记到日志，再交给系统原来的处理
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "AppCrashHandler";

    private static AppCrashHandler instance;

    private final Thread.UncaughtExceptionHandler defaultHandler;

    private AppCrashHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The handler is installed from the constructor, so the first getInstance call is what
        // hooks it in. The singleton check stops it from being installed over itself a second
        // time.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static synchronized AppCrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new AppCrashHandler();
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtil.e(TAG, "crash in " + thread.getName() + ": " + Log.getStackTraceString(ex));
        // When no default handler existed before, the crash is only logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
