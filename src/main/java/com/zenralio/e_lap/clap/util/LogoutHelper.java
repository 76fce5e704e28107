/*
 * Signs the user out in one call. It wipes the locally stored user info, blanks the saved IM token
 * and cached account so the next launch does not log in automatically, then logs out of the NIM
 * SDK's AuthService.
 */
package com.zenralio.e_lap.clap.util;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.zenralio.e_lap.wangyi.DemoCache;
import com.zenralio.e_lap.wangyi.config.preference.Preferences;

/**
 * 退出登录: 清除本地登录信息和云信登录
 */
public class LogoutHelper {

    public static void logout(Context context) {
        // 本地用户信息(is_login、token、uniqid...)
        SP.clearUserInfo(context);
        // 云信: 清掉token, 下次启动不再自动登录
        Preferences.saveUserToken("");
        DemoCache.setAccount(null);
        NIMClient.getService(AuthService.class).logout();
    }
}
