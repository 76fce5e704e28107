/*
 * A news article; topic, author, body and creation time are all strings.
 */
package com.zenralio.e_lap.clap.bean;

/**
 * 资讯
 */
public class ClapMyNews extends ClapBaseBean {

    public String topic;
    public String author;
    public String content;
    public String created_time;
}
