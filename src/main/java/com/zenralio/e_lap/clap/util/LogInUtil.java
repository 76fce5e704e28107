/*
 * Decides whether a user counts as logged in from the "is_login" entry that SP keeps in its
 * userinfo preferences. Any non-empty stored value means logged in.
 */
package com.zenralio.e_lap.clap.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.register.ClapLoginActivity;

/**
 * 判断用户以是否登录
 */
public class LogInUtil {
    /**
     * 跳转登陆界面判断
     *
     * @param context
     * @return
     */
    public static boolean isLogin(Context context) {
        // Besides returning false, this opens ClapLoginActivity as a side effect, so callers
        // should not start their own login screen too.
        if (!TextUtils.isEmpty(SP.loadUserInfo(context, "is_login", ""))) {
            return true;
        } else {
            context.startActivity(new Intent(context, ClapLoginActivity.class));
            return false;
        }
    }

    /**
     * 判断用户是否登陆
     *
     * @param context
     * @return
     */
    public static boolean isLoginFargment(Context context) {
        // Same check as isLogin but with no navigation.
        return !TextUtils.isEmpty(SP.loadUserInfo(context, "is_login", "")) ? true : false;
    }


}
