/*
 * One live room chat line: sender id, display name, icon and message text.
 */
package com.zenralio.e_lap.clap.bean;

/**
 * 直播间的一条聊天记录
 */
public class ClapRoom extends ClapBaseBean {

    public String id;
    public String user_uniqid;
    public String name;
    public String icon;
    public String content;
}
