/*
 * Forum post detail on top of ClapForumHome: post id, body, update time, top and essence flags,
 * like count, and attached images as Image entries holding one string each.
 */
package com.zenralio.e_lap.clap.bean.forum;

import java.util.ArrayList;

/**
 * 帖子详情（forum_posting_info）
 */
public class ClapForumData extends ClapForumHome {

    public String posting_id;
    public String content;
    public String updated_time;
    public String top;// 1 置顶
    public String essence;// 1 加精
    public int like_count;
    public ArrayList<Image> image_info;

    public static class Image {
        public String image;
    }
}
