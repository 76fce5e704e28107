/*
 * Keeps the application Context in a static field set in onCreate, and exposes static getters that
 * read stored ids through SP with that Context; they depend on onCreate having run first.
 */
package com.zenralio.e_lap.clap.aview.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.netease.nimlib.sdk.NIMClient;
import com.zenralio.e_lap.clap.util.SP;

public class ClapMyApplication extends Application {
    //自定义MyApplication
    private Intent intent;
    protected static Context mContext;  // 全局Context
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // Configures the NIMClient SDK with the application context, passing null for both
        // remaining arguments.
        NIMClient.config(mContext,null,null);
    }


    /**
     * 返回应用内部唯一的uid
     */
    public static String getUID(){
        return SP.loadUserInfo(mContext, "uniqid", "");
    }
    /**
     * 返回本地保存的 ismi
     */
    public static String getOnlyID(){
        Log.d("onlyId2",SP.loadISMI(mContext, "ismi", ""));
        return SP.loadISMI(mContext, "ismi", "");
    }

    //上下文getter
    public static Context getContext(){
        return mContext;
    }

    //获取当前版本信息
    public static String getVersion(){
        return "4.2.7.0";
    }
}
