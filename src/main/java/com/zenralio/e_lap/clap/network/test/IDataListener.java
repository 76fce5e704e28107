/*
 * Callback that receives the parsed response object, or a bare failure signal.
 */
package com.zenralio.e_lap.clap.network.test;

/**
 * @Description: 自定义的 数据层回调接口
 */

public interface IDataListener<T> {

    void onSuccess(T obj);

    void onFailure();
}
