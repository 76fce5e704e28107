/*
 * Request fields; the evaluation ids and the status are strings, while category, age and reason
 * are ints.
 */
package com.xy.ara.data.request;

/**
 * 提交评估题的结果并获取下一题
 */
public class ReqEvalution {

	public String childrenTwoId;
	public int categoryNum;
	public int moonAge;
	public String evaluationId;
	public String evaluationNum;
	public String status;// 1 通过 2 未通过
	public int reasonId;// 未通过的原因
}
