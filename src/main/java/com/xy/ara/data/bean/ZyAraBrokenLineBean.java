/*
 * Holds one category id and its points; each BrokenLine ties a record id to a month age and an age
 * difference.
 */
package com.xy.ara.data.bean;

import java.util.List;

/**
 * 一个能区的成长折线，list 中每一项为一次评估
 */
public class ZyAraBrokenLineBean {

	public String categoryId;// 1-6

	public List<BrokenLine> list;

	public static class BrokenLine {
		public String childrenTwoId;
		public int moonAge;
		public int differAge;// 与月龄的差值，即折线的纵坐标
	}
}
