/*
 * Holds one evaluation result, built on the moonAge field it inherits from MoonAgeBean.
 */
package com.xy.ara.data.bean;

public class EvaluateResultBean extends MoonAgeBean {

    public int level;
    public String content;
    public int category_id;
    public int evaluation_age;
    public int evaluationAge;

    public int status;
}
