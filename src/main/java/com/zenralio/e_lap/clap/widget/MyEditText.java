/*
 * EditText that gives up focus when the back key is released before the input method handles it.
 * The keyboard still closes normally, and the screen must call requestFocus to bring it back.
 */
package com.zenralio.e_lap.clap.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * 评论发送框：按返回键收起键盘时同时放弃焦点，下次由界面重新 requestFocus 弹出键盘
 */
public class MyEditText extends EditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Checking ACTION_UP clears focus once per back press instead of on both the down and the
        // up event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
        }
        // 不消费，键盘照常收起
        return super.onKeyPreIme(keyCode, event);
    }
}
