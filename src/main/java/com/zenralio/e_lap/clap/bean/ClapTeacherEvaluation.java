/*
 * One review with author nickname and icon, a float star rating, text and creation time; product
 * reviews subclass it.
 */
package com.zenralio.e_lap.clap.bean;

/**
 * 一条用户评价
 */
public class ClapTeacherEvaluation extends ClapBaseBean {

    public String nick_name;
    public String icon;
    public float star;
    public String content;
    public String created_time;
}
