/*
 * Reads and writes the user's ring and vibrate choices, and reads a notification toggle, in a
 * private preferences file of their own. getStatusConfig uses the ring key as the marker that
 * settings were ever saved. setStatusConfig writes ring and vibrate together, so after one save
 * both keys exist.
 */
package com.zenralio.e_lap.wangyi.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.zenralio.e_lap.wangyi.DemoCache;

/**
 * 用户的消息提醒设置：通知栏提醒开关、响铃、振动
 */
public class UserPreferences {

    private static final String KEY_SB_NOTIFY_TOGGLE = "sb_notify_toggle";
    private static final String KEY_RING = "status_config_ring";
    private static final String KEY_VIBRATE = "status_config_vibrate";

    // 默认打开
    public static boolean getNotificationToggle() {
        return getSharedPreferences().getBoolean(KEY_SB_NOTIFY_TOGGLE, true);
    }

    /**
     * 没保存过时返回 null
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        SharedPreferences sp = getSharedPreferences();
        // Only the ring key is tested; if vibrate is missing, it falls back to true below.
        if (!sp.contains(KEY_RING)) {
            return null;
        }
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.ring = sp.getBoolean(KEY_RING, true);
        config.vibrate = sp.getBoolean(KEY_VIBRATE, true);
        return config;
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        getSharedPreferences().edit()
                .putBoolean(KEY_RING, config.ring)
                .putBoolean(KEY_VIBRATE, config.vibrate)
                .apply();
    }

    private static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("nim_user_preferences", Context.MODE_PRIVATE);
    }
}
