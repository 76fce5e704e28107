/*
 * Carries one child's profile plus appointment fields, all as strings with no parsing; event and
 * adds each have a matching name field, and ClapVirtualKidEdit and ClapVirtualKidsInfo hold
 * instances of it.
 */
package com.zenralio.e_lap.clap.bean.virtual;

import com.zenralio.e_lap.clap.bean.ClapBaseBean;

public class ClapVirtualKidData extends ClapBaseBean {
    public String kid_uniqid;
    public String nick_name;
    public String icon;
    public String birth_date;
    public String event;
    public String adds;
    public String start_time;
    public String end_time;
    public String appointment_time;
    public String event_name;
    public String adds_name;
    public String appointment_type;
    public String appointment_id;
    public String start_appointment_time;
}
