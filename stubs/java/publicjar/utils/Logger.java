// Stand-in for publicjar (the maker's helper jar, not served): log lines through android.util.Log.
package publicjar.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "Logger";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /**
     * 没有tag的日志
     */
    public static void showLog(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
