/*
 * Callback that receives a whole single-object response, including its return code and message.
 */
package com.xy.ara.data.interfaces;

import com.xy.ara.data.results.ResultObjectBean;

/**
 * 请求返回单个对象时的回调
 */
public interface ResultObjectInf<T> {

	void getObjectResult(ResultObjectBean<T> result);
}
