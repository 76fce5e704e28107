/*
 * Adds one typed result to the shared return code and message.
 */
package com.xy.ara.data.results;

/**
 * 返回单个对象的结果
 */
public class ResultObjectBean<T> extends BaseResult {

	public T result;
}
