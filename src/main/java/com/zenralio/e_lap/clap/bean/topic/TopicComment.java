/*
 * One comment on a topic post: author, text, time, like count and a delete flag; like_count here
 * is a string, unlike the int in ForumCommentBean.
 */
package com.zenralio.e_lap.clap.bean.topic;

import com.zenralio.e_lap.clap.bean.ClapBaseBean;

import java.util.List;

/**
 * 话题帖子的一层评论，reference_data 为楼中回复
 */
public class TopicComment extends ClapBaseBean {

    public String comment_id;
    public String topic_posting_id;
    public String nick_name;
    public String icon;
    public String content;
    public String time;
    public String like_count;
    public String delete;// 1 可删除
    public List<ReferenceDataBean> reference_data;

    /**
     * A nested reply with its own comment_id, author nickname, text and delete flag.
     */
    public static class ReferenceDataBean {
        public String comment_id;
        public String nick_name;
        public String content;
        public String delete;// 1 可删除
    }
}
