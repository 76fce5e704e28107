/*
 * One forum notice on top of ClapForumHome's fields, naming the post by id and title, with message
 * text, time and the three status flags.
 */
package com.zenralio.e_lap.clap.bean.forum;

/**
 * 论坛消息：我的帖子被回复、置顶、加精或删除的通知
 */
public class ClapForumMyMessage extends ClapForumHome {

    public String message_id;
    public String posting_id;
    public String posting_title;
    public String content;
    public String created_time;
    public String top;// 1 置顶
    public String essence;// 1 加精
    public String delete;// 1 已删除
}
