package com.xy.ara.data.results;

/**
 * 接口返回的公共部分：returnCode 为 0 表示成功，否则 returnMsg 为出错信息。
 */
public class BaseResult {

	public int returnCode;
	public String returnMsg;
}
