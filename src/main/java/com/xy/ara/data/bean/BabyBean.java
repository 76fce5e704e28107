package com.xy.ara.data.bean;

/**
 * 宝宝信息，以 JSON 存在 xml 的 cur_baby 中
 */
public class BabyBean extends MoonAgeBean {

	public String childrenId;// 儿童ID
	public String userId;
	public String deviceId;
	public String name;
}
