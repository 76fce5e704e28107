/*
 * Callback that receives the raw response stream, or a bare failure signal.
 */
package com.zenralio.e_lap.clap.network.test;

import java.io.InputStream;

/**
 * @Description: 网络操作的 回调接口
 */

public interface IHttpListener {

    void onSuccess(InputStream inputStream);

    void onFailure();
}
