/*
 * Carries one topic post with its author, counts, like state, labels and images as public fields;
 * ClapTopicInfo groups these. Field types vary: like_count is an int, the read and comment counts
 * are strings, and updated_time is an Object, so callers must convert or check types before
 * comparing them.
 */
package com.zenralio.e_lap.clap.bean.topic;

import com.zenralio.e_lap.clap.bean.ClapBaseBean;
import com.zenralio.e_lap.clap.bean.TopicLabel;

import java.util.ArrayList;

public class ClapTopic extends ClapBaseBean {
    public String topic_posting_id;
    public String topic_id;
    public String user_uniqid;
    public String title;
    public String content;
    public String topic_label_id;
    public String image;
    public String video_path;
    public String created_time;
    public Object updated_time;
    public String status;
    public String is_delete;
    public String sort;
    public String icon;
    public String nick_name;
    public String topic_title;
    public String label_title;
    public int like_count;

    public ArrayList<Image> image_info;
    public String read_count;
    public String comment_count;
    public String is_like;
    public String teacher_uniqid;
    public String is_test;
    public String id;
    public String is_track;

    public ArrayList<TopicLabel> data_label;

    public String comment;

    public String time;

    /**
     * An inner, non-static class, so each Image needs an enclosing ClapTopic and can only be
     * created through a ClapTopic instance.
     */
    public class Image {
        public String image;
        public int h;
        public int w;
    }
}
