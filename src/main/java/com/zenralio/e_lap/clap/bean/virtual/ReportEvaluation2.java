/*
 * Holds an evaluation report: content text, EvaluateResultBean entries in a LinkedList, one
 * DataBingBean, and int month and question counts that default to 0.
 */
package com.zenralio.e_lap.clap.bean.virtual;

import com.zenralio.e_lap.clap.bean.ClapBaseBean;
import com.xy.ara.data.bean.EvaluateResultBean;

import java.util.LinkedList;

public class ReportEvaluation2 extends ClapBaseBean {
    public String content;
    public LinkedList<EvaluateResultBean> data_zhu;
    public DataBingBean data_bing;
    public int month;
    public String submit;
    public int error_question;
    public int ok_question;

    public static class DataBingBean {
        public int cake_cuo;
        public int cake_dui;
    }
}
