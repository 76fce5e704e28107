/*
 * Row of a mixed list; type_my marks it as a section header or an item.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapLiveTwo extends ClapBaseBean {
    public static  final  int SECTION = 1;
    public static  final  int ITEM = 0;
    /**
     * Starts at 0, so an unset row counts as ITEM.
     */
    public int type_my;//section  or  item
    /**
     * 直播间
     */
    public ArrayList<ClapLive> lives;
    public ClapLive live;
    public String month;
    public String month_image;

    /**
     * 活动
     */
    public ClapActivity activity;
    public ArrayList<ClapActivity> activitys;


}
