/*
 * is_type is an int while the other fields are strings; url serves the web page kind.
 */
package com.zenralio.e_lap.clap.bean;

/**
 * 消息中心的一条消息；is_type 1 文字详情，2 商品推荐，3 网页
 */
public class ClapMyMessage extends ClapBaseBean {

    public String id;
    public int is_type;
    public String topic;
    public String content;
    public String url;
    public String created_time;
    public String last_notify_time;
}
