/*
 * tip_id identifies the note; topic and content hold its title and body.
 */
package com.zenralio.e_lap.clap.bean;

/**
 * 便签
 */
public class ClapMyTip extends ClapBaseBean {

    public String tip_id;
    public String topic;
    public String content;
}
