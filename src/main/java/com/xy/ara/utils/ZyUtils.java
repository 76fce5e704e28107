/*
 * Hides the soft keyboard for the window that holds the given view.
 */
package com.xy.ara.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ZyUtils {

    /**
     * 收起软键盘
     */
    public static void hideSystemKeyBoard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A flags value of 0 hides the keyboard whether it was opened explicitly or implicitly.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
