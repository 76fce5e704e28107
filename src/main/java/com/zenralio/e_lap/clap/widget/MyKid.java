/*
 * Subclass of MyKidHome that adds no behaviour; it only forwards both constructors, so layouts can
 * use it under its own class name.
 */
package com.zenralio.e_lap.clap.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zenralio.e_lap.clap.widget.home.MyKidHome;

/**
 * "我的"页标题里的孩子头像：与首页的 MyKidHome 相同（setimg 加载头像，setText 显示昵称）
 */
public class MyKid extends MyKidHome {

    public MyKid(Context context) {
        super(context);
    }

    public MyKid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
