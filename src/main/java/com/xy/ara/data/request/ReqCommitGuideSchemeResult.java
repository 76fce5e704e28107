/*
 * Request fields naming the scheme record and the child record, plus a status code.
 */
package com.xy.ara.data.request;

/**
 * 提交指导方案完成结果
 */
public class ReqCommitGuideSchemeResult {

	public String childrenMoiId;
	public String childrenTwoId;
	public int status;// 1 已完成
}
