/*
 * Wraps a single reminder under the data_remind key.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapTeacherRemindData {

	public ClapTeacherRemind data_remind;
	
}
