/*
 * Holds the overall sum and the per-category Ratio entries, where each Ratio pairs a category
 * number with a progress value, all as strings.
 */
package com.xy.ara.data.bean;

import java.util.List;

/**
 * 宝宝本月的评估进度：总进度 sum 和各能区的进度
 */
public class ZyEvaluateResultBean {

	public String sum;
	public List<Ratio> ratio;
	public List<ZyChildrenEvaluationListBean> childrenEvaluationList;

	public static class Ratio {
		public String number;// 能区 1-7
		public String progress;// 完成百分比
	}

	public static class ZyChildrenEvaluationListBean {
	}
}
