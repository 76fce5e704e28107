/*
 * Besides ClapListPage's fields, holds the post in forum_posting_info and this page's comments in
 * forum_comment.
 */
package com.zenralio.e_lap.clap.bean.forum;

import com.zenralio.e_lap.clap.bean.ClapListPage;

import java.util.ArrayList;

/**
 * 帖子详情和它的一页楼层评论
 */
public class ClapForumDataPage extends ClapListPage {

    public ClapForumData forum_posting_info;
    public ArrayList<ForumCommentBean> forum_comment;
}
