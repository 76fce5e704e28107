package com.zenralio.e_lap.clap.network.test;

/**
 * @Description: 网络请求的主要方法
 */

public  interface IHttpRequest {
    /**
     * 网络请求的 链接
     * @param url
     */
    void setUrl(String url);

    /**
     * 设置转化成 json String 为 bytes 的请求参数
     * @param params
     */
    void setParams(byte[] params);

    /**
     * 设置网络操作的回调接口
     * @param iHttpListener
     */
    void setListener(IHttpListener iHttpListener);

    /**
     * 具体的执行方法，对象的构建完成后直接调用该方法可执行请求
     */
    void execute();
}
