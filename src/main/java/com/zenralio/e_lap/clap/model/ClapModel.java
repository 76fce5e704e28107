/*
 * Holds one raw server response and reads fields from it. setResult stores the text, then getCode,
 * getMsg and getRes each re-parse it as JSON to pull returnCode, returnMsg and result. getBean and
 * getList deserialize the result field into typed objects. getCode also acts on the code it reads:
 * it opens the login screen for 100 and 101, and for 100 it also logs out. The parsing getters
 * fall back to -1, an empty string or null instead of throwing, so callers must check for those
 * values.
 */
package com.zenralio.e_lap.clap.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenralio.e_lap.clap.aview.register.ClapLoginActivity;
import com.zenralio.e_lap.clap.util.LogoutHelper;
import com.zenralio.e_lap.clap.util.SP;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import publicjar.utils.FastJSONHelper;
import publicjar.utils.Logger;

public class ClapModel {
    public static final int CODE_FAIL = 100;//跳转到登录页面并退出登录
    public static final int CODE_FAIL_ANONYMOUS = 101;//跳转到登录页面
    public static final int CODE_OK = 0;//正确结果
    public static final int CODE_UPDATE_FORCE = 110;//强制更新
    public static final int CODE_UPDATE_PROMPT = 111;//提示更新
    protected Context mContext;
    /**
     * Raw response text read by every parsing getter. setResult stores "" in place of null.
     */
    private String result;
    private int SP_MODEL = Context.MODE_PRIVATE;

    /**
     * Taken from the runtime class, so logs from a subclass carry that subclass's name, such as
     * ClapPrentsModel.
     */
    protected String TAG = getClass().getSimpleName();

    public ClapModel(Context context) {
        mContext = context;
    }

    public String getUid() {
        return SP.loadUserInfo(mContext, "uniqid", "");
    }

    /**
     * Must run before the getters. A null becomes "", which fails JSON parsing, so getCode then
     * returns -1 and getMsg and getRes return "".
     */
    public void setResult(String result) {
        if (result != null) {
            this.result = result;
        } else {
            this.result = "";
        }
    }

    public int getCode() {
        // Stays -1 when the text isn't JSON or has no integer returnCode, because getInt throws
        // before the assignment.
        int code = -1;
        try {
            JSONObject json = new JSONObject(result);
            code = json.getInt("returnCode");
            // Code 100 starts the login screen in a new task, clears the session through onLogout
            // and then finishes the current screen. mContext must be an Activity here, or the cast
            // throws ClassCastException.
            if (code == CODE_FAIL) {
                Intent it = new Intent(mContext, ClapLoginActivity.class);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(it);
                Activity activity = (Activity) mContext;
                Logger.d(TAG,"退出登录");
                onLogout();
                activity.finish();
            }
            // Code 101 opens the login screen and sets the update_home flag without logging out.
            // In both branches the code is still returned to the caller.
            if (code == CODE_FAIL_ANONYMOUS) {
                Intent it = new Intent(mContext, ClapLoginActivity.class);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(it);
                Activity activity = (Activity) mContext;

                SP.setParam(mContext,"update_home",true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Sets update_home before LogoutHelper clears the session.
     */
    private void onLogout(){
        SP.setParam(mContext, "update_home", true);
        LogoutHelper.logout(mContext);
    }

    public String getMsg() {
        String msg = "";
        try {
            JSONObject json = new JSONObject(result);
            msg = json.getString("returnMsg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Android's org.json getString turns a nested object or array into its JSON text, and that
     * text is what getBean and getList hand to FastJSONHelper.
     */
    public String getRes() {
        String res = "";
        try {
            JSONObject json = new JSONObject(result);
            res = json.getString("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Returns null when result is absent or can't be mapped to classOfT. The error is logged, not
     * thrown.
     */
    public <T> T getBean(Class<T> classOfT) {
        T data = null;
        try {
            data = FastJSONHelper.deserialize(getRes(), classOfT);
        } catch (Exception e) {
            Logger.e(TAG, "", e);
        }
        return data;
    }

    public <T> List<T> getList(Class<T> classOfT) {
        List<T> datas = null;
        try {
            datas = FastJSONHelper.deserializeList(getRes(), classOfT);
        } catch (Exception e) {
            Logger.e(TAG, "", e);
        }
        return datas;
    }

    /**
     * Example: "42" gives 42, while null or "4x" makes parseInt throw, so the method returns -1.
     */
    public int getInt(String value) {
        int temp = -1;
        try {
            temp = Integer.parseInt(value);
        } catch (Exception e) {
            Logger.e(TAG, "", e);
        }
        return temp;
    }

    public long getLong(String value) {
        long temp = -1;
        try {
            temp = Long.parseLong(value);
        } catch (Exception e) {
            Logger.e(TAG, "", e);
        }
        return temp;
    }
}
