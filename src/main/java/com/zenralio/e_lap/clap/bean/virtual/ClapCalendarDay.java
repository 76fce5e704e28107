/*
 * Describes one calendar appointment entry; being Serializable lets it travel as a Bundle or
 * Intent extra.
 */
package com.zenralio.e_lap.clap.bean.virtual;

import java.io.Serializable;

public class ClapCalendarDay implements Serializable{
    public String id;
    public String appointment_time;
    public String start_time;
    public String end_time;
    public String user_uniqid;
    public String teacher_uniqid;
    public String kid_uniqid;
    public String appointment_type;
    public String remarks;
    public String is_delete;
    public Object updated_time;
    public String created_time;
    public String colour;
    public Object activity_id;
    public String appointment_type_name;
/**
 * minute and height_time are ints that default to 0; nothing here derives them from the time
 * strings.
 */
public int minute;
    public int height_time;
}
