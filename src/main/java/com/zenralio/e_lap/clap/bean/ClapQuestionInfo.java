/*
 * Video assessment state: the current question plus the child's id, nickname, age in months,
 * needed toys and time allowed.
 */
package com.zenralio.e_lap.clap.bean;

/**
 * 视频测评中的当前题目和宝宝信息
 */
public class ClapQuestionInfo extends ClapBaseBean {

    public ClapQuestion question;
    public String kid;
    public String kid_nick_name;
    public int month;// 月龄
    public String toy;// 用到的玩具，逗号分隔
    public int time;// 答题时间（分钟）
}
