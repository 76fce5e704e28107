/*
 * Raw result text arrives on success or failure; one handler shared by several calls tells them
 * apart by apiPath.
 */
package com.zenralio.e_lap.clap.network;

/**
 * 描述：接口回调，apiPath 为请求时的接口路径
 */
public interface ClapIResponseHandler {
    void apiRequestSuccess(String result, String apiPath);

    void apiRequestFail(String result, String apiPath);
}
