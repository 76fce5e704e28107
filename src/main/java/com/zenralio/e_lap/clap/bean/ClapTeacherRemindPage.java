/*
 * Holds one page of reminders, with the limit and count_page paging values.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapTeacherRemindPage extends ClapBaseBean {
	
	public int limit;
	public ArrayList<ClapTeacherRemind> data_remind;
	public int count_page;

}
