/*
 * Holds a flat teacher list together with the user's binding status and bound teacher.
 */
package com.zenralio.e_lap.clap.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ClapTeacherListGroup implements Serializable {
	public String bind_status;
	public ArrayList<ClapTeacher> teacher_list;
	public ClapTeacher bind_teacher;
}
