/*
 * Holds process-wide static IM state: the application context, the logged-in IM account and a
 * default notification config. Both preference classes read their SharedPreferences through
 * getContext, so setContext has to run before either is used.
 */
package com.zenralio.e_lap.wangyi;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 云信相关的全局缓存：应用上下文、当前登录的云信账号、默认的消息提醒设置
 */
public class DemoCache {

    private static Context context;

    private static String account;

    // 默认消息提醒：响铃、振动
    private static StatusBarNotificationConfig notificationConfig = new StatusBarNotificationConfig();

    public static void setContext(Context context) {
        // The application context is kept instead of the one passed in, so an Activity handed in
        // here is not held for the life of the process.
        DemoCache.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    // UIKit 用它区分自己发的消息
    public static void setAccount(String account) {
        DemoCache.account = account;
        NimUIKit.setAccount(account);
    }

    public static String getAccount() {
        return account;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }
}
