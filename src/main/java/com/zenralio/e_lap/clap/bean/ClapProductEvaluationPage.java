/*
 * One page of product reviews in product_comment, beside whatever ClapListPage adds.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapProductEvaluationPage extends ClapListPage {

    public ArrayList<ClapProductEvaluation> product_comment;
}
