/*
 * Holds one teacher reminder sent to a user, with sender name and icon, title, content and times.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapTeacherRemind {

	public String remind_id;
	public String user_uniqid;
	public String teacher_uniqid;
	public String title;
	public String real_name;
	public String content;
	public String icon;

	public String id;
	public String created_time;
	public Object updated_time;
	public String time;


}
