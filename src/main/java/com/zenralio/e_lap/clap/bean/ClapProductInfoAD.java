/*
 * Describes one banner ad: its image, target url or redirect, and the IDs that tie it to a
 * product, forum post, chat room or activity.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapProductInfoAD extends ClapBaseBean {

    public String image;
    public String url;
    public String product_type;
    public String product_id;
    public String posting_id; // 帖子id
    public String forum_id;//论坛id
    public String massage_id;//论坛信息id
    public String chatroom_id;  // 直播课标记
    public String product_image;
    public String title;
    public String redirect;
    public String activity_id;
 }
