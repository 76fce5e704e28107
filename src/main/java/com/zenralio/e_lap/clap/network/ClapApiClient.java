/*
 * Sends ClapApiAction requests through one lazily built OkHttpClient and lets the action receive
 * the asynchronous result. sendPost posts the action's parameters as a JSON body to getUrl. The
 * two upload methods build multipart forms for getUrlFile and add a signed timestamp to the form
 * fields when parameters are given. sendGet only logs the address. Failures while building a
 * request are logged and no callback follows.
 */
package com.zenralio.e_lap.clap.network;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zenralio.e_lap.clap.util.DateUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import publicjar.utils.FastJSONHelper;
import publicjar.utils.Logger;
import publicjar.utils.Rsa;

/**
 * 描述：网络请求客户端
 */
public class ClapApiClient {
    public final static int CONNECT_TIMEOUT = 30;
    public final static int READ_TIMEOUT = 30;
    public final static int WRITE_TIMEOUT = 30;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    static final String LOG_TAG = "network";
    /**
     * Shared by every request once created, so all calls use the same timeouts and connection
     * pool.
     */
    private static OkHttpClient defaultHttpClient = null;


    /**
     * 得到OKhttpClient
     */
    public static OkHttpClient getDefaultHttpClient() {
        // Built on first use with 30-second connect, read and write timeouts.
        if (defaultHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
            defaultHttpClient = builder.build();
        }
        return defaultHttpClient;

    }

    /**
     * 只打印请求地址，不发送请求。
     */
    public static void sendGet(ClapApiAction act) {
        String urlStr = act.getUrl();
        Logger.d(LOG_TAG, "@@@@@Get=Url:   \n" + urlStr);
    }

    /**
     * 异步httpPost,不开启线程使用
     */
    public static void sendPost(final ClapApiAction action) {
        Log.d(LOG_TAG, "@@@@@Post=Url:    \n" + action.getUrl());
        // getParas must not be null: this line runs before the try block, so a null would throw to
        // the caller.
        Log.d(LOG_TAG, "@@@@@Post=Url:    \n" + action.getParas().toString());
        try {
            defaultHttpClient = getDefaultHttpClient();
            String json = FastJSONHelper.serialize(action.getParas());
            Logger.d(LOG_TAG, "@@@@@Post=Url:   json=        \n" + json);
            RequestBody body = RequestBody.create(JSON, json);
            Request request = new Request.Builder()
                    .url(action.getUrl())
                    .post(body)
                    .build();
            // enqueue returns at once. The action's onResponse or onFailure runs later on an
            // OkHttp thread.
            defaultHttpClient.newCall(request).enqueue(action);
        } catch (Exception e) {
            Log.d(LOG_TAG, e.toString());
        }
    }

    /**
     * 上传图片，不开启线程
     *
     * @param lidFile 文件路径
     */
    public static void postFileAsync(final ClapApiAction action, String lidFile, Map<String, String> params) {
        Log.d(LOG_TAG, "@@@@@Post=Url:    \n" + action.getUrlFile());
        File file = new File(lidFile);
        // A missing or empty file shows a toast and returns without sending, so the action never
        // gets a callback.
        if (!file.exists() || file.length() <= 0) {
            Toast.makeText(action.getContext(), "文件不存在", Toast.LENGTH_LONG).show();
            return;
        }
        defaultHttpClient = getDefaultHttpClient();

        final MultipartBody.Builder build = new MultipartBody.Builder();
        build.setType(MultipartBody.FORM);
        try {
            if (params != null) {
                // The current time is signed as "clap-<time>" with the public key, and both values
                // go into the caller's own map as sign_time and sign.
                long time = DateUtils.getCurTimeLong();
                String sign = Rsa.encryptByPublic("clap" + "-" + time);
                params.put("sign_time", "" + time);
                params.put("sign", sign);
                for (String key : params.keySet()) {
                    build.addFormDataPart(key, params.get(key));
                }
            }
            // The file goes in a part named "icon" with the fixed file name "test.jpg" and no
            // media type.
            build.addFormDataPart("icon", "test.jpg", RequestBody.create(null, file));
            MultipartBody requests = build.build();

            Request request = new Request.Builder()
                    .url(action.getUrlFile())
                    .post(requests)
                    .build();

            defaultHttpClient.newCall(request).enqueue(action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传多张图片，不开启线程
     *
     * @param paths 文件路径
     */
    public static void postPhotoMore(final ClapApiAction action, Map<String, String> params,String[] paths) {
        Log.d(LOG_TAG, "@@@@@Post=Url: " + action.getUrlFile());

        try {
            MultipartBody.Builder build = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < paths.length; i++) {
                // Empty paths are skipped. Each remaining file is added under the repeated field
                // name "image[]" with its own file name.
                if(!TextUtils.isEmpty(paths[i])){
                    File file = new File(paths[i]);
                    build.addFormDataPart("image[]", file.getName(), RequestBody.create(null, file));
                }
            }
            // File parts come before the form fields here, the reverse of the order in
            // postFileAsync.
            if (params != null) {
                long time = DateUtils.getCurTimeLong();
                String sign = Rsa.encryptByPublic("clap" + "-" + time);
                params.put("sign_time", "" + time);
                params.put("sign", sign);
                for (String key : params.keySet()) {
                    build.addFormDataPart(key, params.get(key));
                }
            }
            MultipartBody requests = build.build();

            Request request = new Request.Builder()
                    .url(action.getUrlFile())
                    .post(requests)
                    .build();

            getDefaultHttpClient().newCall(request).enqueue(action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
