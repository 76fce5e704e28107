/*
 * Holds teacher listings by tier, plus the user's bound teacher and binding status.
 */
package com.zenralio.e_lap.clap.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ClapTeacherList implements Serializable {
	public ClapTeacherInfo three_level_teacher;
	public ClapTeacherInfo two_level_teacher;
	public ClapTeacherInfo teacher;
	public String bind_status;
	public ClapTeacher bind_teacher;

	/**
	 * Copies teacher.teacher into a new list and returns an empty list when that inner list is
	 * null. The teacher field itself must be non-null.
	 */
	public ArrayList<ClapTeacher> getlist() {
		ArrayList<ClapTeacher> clapTeachers = new ArrayList<>();
		if (teacher.teacher != null) {
			for (int i = 0; i < teacher.teacher.size(); i++) {
				clapTeachers.add(teacher.teacher.get(i));
			}
		}
		return clapTeachers;
	}
}
