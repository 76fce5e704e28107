package com.zenralio.e_lap.clap.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * activity管理器: 记下放入的activity, exit() 时一起关闭
 */
public class ActivityManager {

    private static ActivityManager activityManager;

    private List<Activity> activityList = new ArrayList<>();

    private ActivityManager() {
    }

    /**
     * 全局只有一个管理器, context 不参与
     */
    public static synchronized ActivityManager getActivityManager(Context context) {
        if (activityManager == null) {
            activityManager = new ActivityManager();
        }
        return activityManager;
    }

    /**
     * 把activity放到管理器中
     */
    public void putActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * 关闭管理器中的所有activity
     */
    public void exit() {
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
