/*
 * Besides ClapListPage's fields, holds the topic post in topic_posting_info and this page's
 * comments in data_comment.
 */
package com.zenralio.e_lap.clap.bean.topic;

import com.zenralio.e_lap.clap.bean.ClapListPage;

import java.util.ArrayList;

/**
 * 话题帖子详情和它的一页评论
 */
public class ClapTopicDataPage extends ClapListPage {

    public ClapTopic topic_posting_info;
    public ArrayList<TopicComment> data_comment;
}
