/*
 * Name, description and picture path of one item, all kept as strings.
 */
package com.xy.ara.data.bean;

/**
 * 教具
 */
public class ZyAraTopicToolsBean {

	public String name;
	public String describe;
	public String picPath;
}
