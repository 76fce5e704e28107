/*
 * Stores the IM login account and token as strings in a private preferences file, reached through
 * DemoCache's context. Getters return null when a value was never saved. Saves use apply, so later
 * reads see the value at once while the disk write finishes in the background.
 */
package com.zenralio.e_lap.wangyi.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenralio.e_lap.wangyi.DemoCache;

/**
 * 保存云信登录用的账号和 token，启动时用来自动登录
 */
public class Preferences {

    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    private static void saveString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    private static String getString(String key) {
        return getSharedPreferences().getString(key, null);
    }

    private static SharedPreferences getSharedPreferences() {
        // Every call uses the same file name, so saves and reads share one store.
        return DemoCache.getContext().getSharedPreferences("nim_preferences", Context.MODE_PRIVATE);
    }
}
