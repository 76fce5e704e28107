/*
 * Query holding a child record id, an age range and a list of category ids.
 */
package com.xy.ara.data.request;

import java.util.List;

/**
 * 成长折线的查询条件
 */
public class ZyAraReBrokenLine {

	public String childrenTwoId;
	public int minAge;
	public int maxAge;
	public List<Integer> categoryIdList;
}
