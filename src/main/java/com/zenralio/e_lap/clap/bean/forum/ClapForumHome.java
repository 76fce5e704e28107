/*
 * Carries one forum entry as plain public string fields, times and ids included, with no parsing
 * or checks; ClapForumList builds on it with posting fields.
 */
package com.zenralio.e_lap.clap.bean.forum;

import com.zenralio.e_lap.clap.bean.ClapBaseBean;

public class ClapForumHome extends ClapBaseBean {
    public String status;
    public String status_name;
    public String icon;
    public String appointment_id;
    public String title;
    public String start_time;
    public String end_time;
    public String nick_name;
    public String forum_id;
    public String sort;
    public String forum_type;
    public String is_read;
    public String appointment_time;
}
