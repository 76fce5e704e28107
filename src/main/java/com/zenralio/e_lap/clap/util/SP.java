package com.zenralio.e_lap.clap.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps SharedPreferences in three private files: "data" for typed values, "userinfo" for user
 * strings and "ismi" for another set of strings. setParam and getParam pick the typed put or get
 * call from the runtime class of the value passed. Every write uses commit, which stores
 * synchronously and waits for the result. The userinfo file holds the "is_login" entry that
 * LogInUtil reads.
 */
public class SP {
    /**
     * 首先是泛型一般用T去代替,但是在使用的时候建议定义一个实际的接收类型而定义成一个object其实也是可以的,
     * if-else的方法判断之前需要准确的获得类型,可以使用反射
     */
    // 使用SharedPreferences 保存数据
    public static boolean setParam(Context mContext, String key, Object object) {

        // object must not be null. For example setParam(ctx, "n", 5) boxes to Integer, so putInt
        // stores 5.
        String type = object.getClass().getSimpleName();//反射获取参数的类型名称
        SharedPreferences sp = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
        //获取编辑对象
        SharedPreferences.Editor edit = sp.edit();
        if ("String".equals(type)) { //判断save的类型,调用SP内部对应的方法
            edit.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            edit.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            edit.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            edit.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            // A value of any other type matches no branch, so nothing is written, yet commit still
            // runs and its result is returned.
            edit.putLong(key, (Long) object);
        }

        return edit.commit();
    }

    //使用SharedPreferences 获取数据
    public static Object getParam(Context mcontext, String key, Object defaultObjec) {
        // The default value decides the getter: getParam(ctx, "n", 0) calls getInt and returns a
        // boxed Integer, so reading a key with a default of another type uses a mismatched getter.
        String type = defaultObjec.getClass().getSimpleName();
        SharedPreferences sp = mcontext.getSharedPreferences("data", Context.MODE_PRIVATE);

        if ("String".equals(type)) {
            return sp.getString(key, (String) defaultObjec);
        } else if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) defaultObjec);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) defaultObjec);
        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) defaultObjec);
        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) defaultObjec);
        }

        // Reached only when the default's type is none of the five handled classes.
        return null;
    }


    /**
     * 保存用户信息
     *
     * @param con    上下文对象
     * @param key
     * @param values
     */
    public static void saveUserInfo(Context con, String key, String values) {

        SharedPreferences sharedPreferences = con.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, values);
        edit.commit();
    }

    public static String loadUserInfo(Context con, String key, String defValue) {
        SharedPreferences sharedPreferences = con.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defValue);
    }

    public static void clearUserInfo(Context con) {

        SharedPreferences sharedPreferences = con.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Removes every key in userinfo, including "is_login", so LogInUtil then treats the user
        // as logged out.
        edit.clear();
        edit.commit();
    }


    /**
     * 保存ISMI
     *
     * @param con   上下文对象
     * @param key
     * @param value
     */
    public static void saveISMI(Context con, String key, String value) {

        // Kept in its own "ismi" file, so clearUserInfo does not remove these values.
        SharedPreferences sharedPreferences = con.getSharedPreferences("ismi", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, value);
        edit.commit();
    }

    public static String loadISMI(Context con, String key, String defValue) {
        SharedPreferences sharedPreferences = con.getSharedPreferences("ismi", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defValue);
    }
}
