/*
 * Adds a LinkedList result to the shared return code and message.
 */
package com.xy.ara.data.results;

import java.util.LinkedList;

/**
 * 返回列表的结果
 */
public class ResultListBean<T> extends BaseResult {

	public LinkedList<T> result;
}
