/*
 * Describes one entry in a user's module list, with its key, title and two icons.
 */
package com.zenralio.e_lap.clap.bean;

public class MyModuleBean extends ClapBaseBean{

	public String module;
	public String title;
	public String icon;
	public String title_icon;
}
