/*
 * Entry point that builds a JSON request, a listener that decodes into the response class, and a
 * task, then queues the task on the shared ThreadManager and returns at once.
 */
package com.zenralio.e_lap.clap.network.test;

/**
 * @Description: 面向接口开发 解耦网络请求 Http 与 线程管理器
 */

public class JettNetFramework {


        public static <T,M> void sendJsonRequest(String url, T reqObj, Class<M> response, IDataListener listener){
            IHttpRequest iHttpRequest = new JsonHttpRequest();
            IHttpListener iHttpListener = new JsonHttpListener(response,listener);
            HttpTsak httpTsak = new HttpTsak(url,reqObj,iHttpRequest,iHttpListener);
            ThreadManager.getInstance().addTask(httpTsak);
        }
    }
