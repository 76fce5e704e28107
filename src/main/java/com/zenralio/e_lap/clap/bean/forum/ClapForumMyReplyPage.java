package com.zenralio.e_lap.clap.bean.forum;

/**
 * 我回复过的帖子的一页，与帖子列表页相同（data 为帖子）
 */
public class ClapForumMyReplyPage extends ClapForumListInfo {
}
