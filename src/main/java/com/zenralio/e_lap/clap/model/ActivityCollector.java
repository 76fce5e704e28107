/*
 * Tracks open activities keyed by their class, so callers can ask whether a screen of some class
 * is open and can finish all of them at once. Adding registers an activity, removing on destroy
 * drops its entry, and removeAllActivity empties the map before finishing.
 */
package com.zenralio.e_lap.clap.model;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 打开中的activity，按类保存（同一个类只记最后打开的一个）
 */
public class ActivityCollector {
    /**
     * Insertion order is kept; putting an existing class again does not move it, so
     * removeAllActivity finishes in the order each class was first added.
     */
    private static final Map<Class<?>, Activity> activities = new LinkedHashMap<>();

    public static void addActivity(Activity activity, Class<?> clz) {
        // A second instance of the same class replaces the first in the map without finishing it.
        activities.put(clz, activity);
    }

    public static void removeActivity(Activity activity) {
        // Only the entry still pointing at this instance is dropped.
        activities.values().remove(activity);
    }

    public static boolean isActivityExist(Class<?> clz) {
        return activities.containsKey(clz);
    }

    /**
     * 关闭全部activity
     */
    public static void removeAllActivity() {
        // Copied first: finishing leads to removeActivity from onDestroy.
        ArrayList<Activity> list = new ArrayList<>(activities.values());
        activities.clear();
        for (Activity activity : list) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
