/*
 * Holds teachers in two lists, data and teacher, for one tier of a teacher listing.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;
import java.util.List;

public class ClapTeacherInfo extends ClapBaseBean {

	public ArrayList<ClapTeacher> data;

	public List<ClapTeacher> teacher;

}
