/*
 * Sends HTTP requests through one shared AsyncHttpClient held by a lazily created singleton;
 * callers get it with getInstance, and post and get hand the callback straight to that client and
 * return its RequestHandle.
 */
package com.dalmeto.common.helper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

/**
 * 全局共用一个 AsyncHttpClient 发请求, 结果回调到 responseHandler
 */
public class AsyncHttpHelper {

    private static AsyncHttpHelper instance;

    private AsyncHttpClient client;

    private AsyncHttpHelper() {
        client = new AsyncHttpClient();
    }

    /**
     * Synchronized so two threads calling at the same moment cannot each create an instance.
     */
    public static synchronized AsyncHttpHelper getInstance() {
        if (instance == null) {
            instance = new AsyncHttpHelper();
        }
        return instance;
    }

    public RequestHandle post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        return client.post(url, params, responseHandler);
    }

    public RequestHandle get(String url, AsyncHttpResponseHandler responseHandler) {
        return client.get(url, responseHandler);
    }
}
