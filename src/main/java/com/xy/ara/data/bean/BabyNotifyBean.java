/*
 * Single-field holder; the date stays an unparsed string.
 */
package com.xy.ara.data.bean;

/**
 * 评估提醒：下次评估日期
 */
public class BabyNotifyBean {

	public String nextDate;
}
