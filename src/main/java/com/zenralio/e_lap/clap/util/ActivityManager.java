/*
 * Keeps one process-wide list of activities so exit() can finish them all. The first putActivity
 * registers Application lifecycle callbacks that drop any activity from the list when it is
 * destroyed, so the list holds only activities that were put and are not yet destroyed.
 */
package com.zenralio.e_lap.clap.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * activity管理器: 记下放入的activity, exit() 时一起关闭
 */
public class ActivityManager {

    /**
     * Created lazily by getActivityManager and kept for the life of the process.
     */
    private static ActivityManager activityManager;

    /**
     * Insertion order; putActivity keeps each activity at most once.
     */
    private List<Activity> activityList = new ArrayList<>();

    /**
     * Ensures the callbacks are registered a single time, on the Application of the first activity
     * put.
     */
    private boolean callbacksRegistered;

    private ActivityManager() {
    }

    /**
     * 全局只有一个管理器, context 不参与
     */
    public static synchronized ActivityManager getActivityManager(Context context) {
        // synchronized on the class, so concurrent first calls cannot create two managers.
        if (activityManager == null) {
            activityManager = new ActivityManager();
        }
        return activityManager;
    }

    /**
     * 把activity放到管理器中
     */
    public void putActivity(Activity activity) {
        // Registered once; the callbacks then see every activity in the app, not only those put
        // here.
        if (!callbacksRegistered) {
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    // Removing an activity that was never put changes nothing.
                    activityList.remove(a);
                }
            });
            callbacksRegistered = true;
        }
        // Putting the same activity twice keeps one entry.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * 关闭管理器中的所有activity
     */
    public void exit() {
        // finish only schedules destruction, so onActivityDestroyed removes from this list later,
        // after the loop, and iteration is not disturbed.
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Emptied right away; activities put afterwards are tracked again for the next exit.
        activityList.clear();
    }
}
