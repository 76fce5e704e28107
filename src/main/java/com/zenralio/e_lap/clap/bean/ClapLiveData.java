/*
 * Room info response; the nested bean extends ClapLive, so it carries room fields such as title
 * and video_url.
 */
package com.zenralio.e_lap.clap.bean;

/**
 * 直播间详情（/chatroom/chatroom_info）
 */
public class ClapLiveData extends ClapBaseBean {

    public ChatroomInfoBean chatroom_info;

    /**
     * 直播间加上主讲老师的信息
     */
    public static class ChatroomInfoBean extends ClapLive {
        public String teacher_name;
        public String teacher_icon;
        /**
         * A float, so fractional star ratings fit.
         */
        public float teacher_star;
    }
}
