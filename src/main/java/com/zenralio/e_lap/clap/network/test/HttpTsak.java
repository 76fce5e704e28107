/*
 * Wraps one HTTP request as a Runnable. The constructor sets the URL, the listener and an optional
 * JSON body on the IHttpRequest, and run() later fires the request on whichever thread executes
 * the task.
 */
package com.zenralio.e_lap.clap.network.test;

import com.alibaba.fastjson.JSON;

/**
 *
 * @Description: Runnable
 * Fram层的 执行器
 */
public class HttpTsak<T> implements Runnable {

    private IHttpListener iHttpListener;
    private IHttpRequest iHttpRequest;

    public HttpTsak(String url, T t, IHttpRequest iHttpRequest, IHttpListener iHttpListener){
        this.iHttpRequest = iHttpRequest;
        this.iHttpListener = iHttpListener;
        this.iHttpRequest.setUrl(url);
        this.iHttpRequest.setListener(iHttpListener);
        // A null request object leaves the params unset, so no body is attached.
        if(null!=t){
            String content = JSON.toJSONString(t);
            try {
                this.iHttpRequest.setParams(content.getBytes("utf-8"));
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    public void run() {
        this.iHttpRequest.execute();
    }
}
