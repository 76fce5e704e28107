/*
 * One page of teacher reviews in teacher_comment, beside whatever ClapListPage adds.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapTeacherEvaluationPage extends ClapListPage {

    public ArrayList<ClapTeacherEvaluation> teacher_comment;
}
