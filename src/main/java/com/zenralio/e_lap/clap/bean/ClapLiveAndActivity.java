/*
 * A row shared by live rooms and activities; chatroom_id or activity_id names the target. Apart
 * from type_my, the flags are strings, so compare is_cancel and is_updated against "1" as text.
 */
package com.zenralio.e_lap.clap.bean;

/**
 * 直播间和活动共有的字段；列表按月分组时 type_my 为 1 的是月份标题行。
 */
public class ClapLiveAndActivity extends ClapBaseBean {

    public int type_my;// 1 月份标题 0 条目
    public String month;
    public String month_image;
    public String day;
    public String week;

    public String id;
    public String type;// 200 直播
    public String title;
    public String start_time;
    public String chatroom_id;
    public String activity_id;
    public String order_id;
    public String is_cancel;// 1 已取消
    public String is_updated;// 1 有更新
}
