/*
 * Callback that receives a whole list response, including its return code and message.
 */
package com.xy.ara.data.interfaces;

import com.xy.ara.data.results.ResultListBean;

/**
 * 请求返回列表时的回调
 */
public interface ResultListInf<T> {

	void getListResult(ResultListBean<T> result);
}
