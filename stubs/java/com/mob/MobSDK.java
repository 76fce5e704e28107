// Stand-in for MobSDK (not served): privacy consent and the app context.
package com.mob;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.application.ClapMyApplication;

public class MobSDK {
    /**
     * 用户是否同意隐私政策 (应用传 callback 为 null). 这里不收集也不上报任何数据, 无需记录.
     */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }

    public static Context getContext() {
        return ClapMyApplication.getContext();
    }
}
