package com.zenralio.e_lap.clap.bean.forum;

/**
 * 我回复过的帖子，与帖子列表的一行相同
 */
public class ClapForumMyReply extends ClapForumList {
}
