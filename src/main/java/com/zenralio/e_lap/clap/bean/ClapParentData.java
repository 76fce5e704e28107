/*
 * Holds a parent user's profile: account and contact fields, membership period and status, binding
 * to a teacher, a session token and the list of modules the user has.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapParentData extends ClapBaseBean {

    public String user_uniqid;
    public String mobile;
    public String password;
    public String icon;
    public String nick_name;
    public String email;
    public String real_name;
    public String sex;
    public String occupation;
    public String education;
    public String city;
    public String vip;
    public String membership_start_time;
    public String membership_end_time;
    public String device_num;
    public String binding_teachaer_id;
    public String created_time;
    public String updated_time;
    public String last_login_time;
    public String status;
    public String is_lord;
    public String kaitong;
    public String kaitong_msg;
    /**
     * Each entry is a MyModuleBean with a module key, a title and two icons.
     */
    public ArrayList<MyModuleBean> my_module;
    public String id;
    public String uniq_id;
    public String membership_status;
    public String teacher_uniqid;
	public String token;

}
