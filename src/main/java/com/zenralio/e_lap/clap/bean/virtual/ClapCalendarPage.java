/*
 * One week of the booking calendar: data holds each day with its colour flags and appointments,
 * while data_event, data_adds and data_kid list the choices the booking form offers. Events and
 * Adds each wrap one string list under its own key.
 */
package com.zenralio.e_lap.clap.bean.virtual;

import com.zenralio.e_lap.clap.bean.ClapBaseBean;

import java.util.ArrayList;

/**
 * 预约日历的一周：每天的预约，以及预约表单可选的事由、地址和宝宝
 */
public class ClapCalendarPage extends ClapBaseBean {

    public ArrayList<CalendarData> data;
    public int week;// 今天是本周第几天，从 1 开始
    public int data_time;// 预约时长（分钟）
    public Events data_event;
    public Adds data_adds;
    public ArrayList<ClapVirtualKid> data_kid;

    /**
     * Year, month and day arrive as separate strings; date_appointment lists that day's bookings.
     */
    public static class CalendarData {
        public String year;
        public String month;
        public String day;
        public String calendar_huang;// 1 有黄色标记
        public String calendar_lan;// 1 有蓝色标记
        public ArrayList<ClapCalendarDay> date_appointment;
    }

    public static class Events {
        public ArrayList<String> event;
    }

    public static class Adds {
        public ArrayList<String> adds;
    }
}
