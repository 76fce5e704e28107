/*
 * One floor comment: author nickname and icon, text, time, the floor label as a string and an
 * integer like count, plus reply_nick_name and quote for the comment being answered.
 */
package com.zenralio.e_lap.clap.bean.forum;

import com.zenralio.e_lap.clap.bean.ClapBaseBean;

/**
 * 帖子的一层评论；quote 为所回复的内容
 */
public class ForumCommentBean extends ClapBaseBean {

    public String comment_id;
    public String posting_id;
    public String nick_name;
    public String icon;
    public String content;
    public String created_time;
    public String floor;
    public int like_count;
    public String reply_nick_name;
    public String quote;
}
