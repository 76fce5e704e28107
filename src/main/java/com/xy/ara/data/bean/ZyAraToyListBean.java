/*
 * Two lists, now and next, that both hold Now items reusing the tool fields.
 */
package com.xy.ara.data.bean;

import java.util.List;

/**
 * 本月和下月的玩具
 */
public class ZyAraToyListBean {

	public List<Now> now;
	public List<Now> next;

	/**
	 * 一件玩具，字段与教具相同
	 */
	public static class Now extends ZyAraTopicToolsBean {
	}
}
