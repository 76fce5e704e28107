/*
 * Holds one teacher's profile as listed: identity, photos, description, price, experience,
 * service, qualification, star and level ratings, and comment count.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.List;

public class ClapTeacher extends ClapBaseBean {

	public String teacher_uniqid;
	public String is_full;
	public List<String> array;
	public String icon;
	public String real_name;
	public String desc;
	/**
	 * A float, so it can hold fractional ratings, while star is an int.
	 */
	public float level;
	public String teacher_price;
	public String nick_name;
	public String time;
	public String experience;
	public String service;
	public int star;
	public String qualification; //资格证书
	public String comment_count;
	public String yes_or_no;
	public String teacher_profvle_image;//风采照
	public String type_name;
	public String type;
}
