/*
 * Holds one evaluation question or category entry, with its evaluation and category identifiers,
 * name, content, color and image.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapQuestion extends ClapBaseBean {
    public String name;//	名字
    public String evaluationId;
    public String content;//	内容
    public String categoryNum;
    public String returnCode;
    public String categoryColor;
    public String categoryName;
    public String categoryImage;
    public String evaluationNum;
    public String evaluationAge;

}
