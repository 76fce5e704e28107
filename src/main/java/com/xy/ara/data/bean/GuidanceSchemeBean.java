/*
 * Plain field holder for one guidance scheme; all fields are public and are read directly.
 */
package com.xy.ara.data.bean;

/**
 * 指导方案：列表中显示 moiName、能区和完成次数，详情中显示内容和音视频
 */
public class GuidanceSchemeBean {

	public int categoryNum;// 能区 1-7
	public String moiName;
	public int doneNum;// 完成次数
	public String name;
	public String content;
	public String audio;
	public String video;
}
