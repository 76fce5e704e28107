/*
 * Live room record extending ClapLiveAndActivity with a name, a video url, images, a tag, a star
 * rating and reservation info.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapLive extends ClapLiveAndActivity{

    public String name;
    public String video_url;
    public Object updated_time;
    public String created_time;
    public String image;
    public String is_vip;
    public String icon;
    public String tag;
    public int star;
    public String reservation;
    public String reservation_count;
    public String launch_time;
    public String announcement;
    public String nick_name;
}
