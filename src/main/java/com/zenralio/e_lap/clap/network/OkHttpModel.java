/*
 * Implements IHttp with OkHttp. Each call serialises the action's parameters to JSON, posts them
 * to the action's URL, and passes the action to enqueue, which makes it the OkHttp Callback. One
 * client with 30-second timeouts is built on first use and reused.
 */
package com.zenralio.e_lap.clap.network;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import publicjar.utils.FastJSONHelper;

public class OkHttpModel implements IHttp{

    static final String LOG_TAG = "network";

    public static final  MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    public static final int CONNECT_TIMEOUT = 30;
    public static final int WRITE_TIMEOUT = 30;
    public static final int READ_TIMEOUT = 30;


    private static OkHttpClient defaultHttpClient = null;

    public static OkHttpClient getDefaultHttpClient() {
        if (defaultHttpClient == null) {
            defaultHttpClient = new OkHttpClient.Builder()
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .build();
        }
        return defaultHttpClient;
    }


    @Override
    public void sendPost(ClapApiAction apiAction) {
        Log.d(LOG_TAG,"OkHttpModel @@@@@Post=Url:   " +" \n"+apiAction.getUrl());

        try {
            defaultHttpClient = OkHttpModel.getDefaultHttpClient();

            String param = FastJSONHelper.serialize(apiAction.getParas());
            RequestBody body = RequestBody.create(JSON, param);
            Request request = new Request.Builder()
                    .url(apiAction.getUrl())
                    .post(body)
                    .build();

            // enqueue returns at once. The response or network failure arrives later through the
            // action's callback methods on an OkHttp worker thread.
            defaultHttpClient.newCall(request).enqueue(apiAction);
        } catch (Exception e) {
            Log.d(LOG_TAG, e.toString());
        }
    }
}
