/*
 * Home response with login status, user and teacher ids, a jump target and a kid list.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapHome {
    public String login_status;
    public String teacher_uniqid;
    public String user_uniqid;
    public String binding_sales_teacher_id;
    public String jpush_id;
    public   String jump;
    public   String jump_url;


    public ArrayList<ClapKid> kid_list;
}
