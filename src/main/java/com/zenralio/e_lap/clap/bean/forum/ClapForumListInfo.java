/*
 * Holds one page of forum postings in three lists and can merge two of them into one.
 */
package com.zenralio.e_lap.clap.bean.forum;

import com.zenralio.e_lap.clap.bean.ClapListPage;

import java.util.ArrayList;

public class ClapForumListInfo extends ClapListPage {
    public ArrayList<ClapForumList> data;
    public ArrayList<ClapForumList> forum_posting_top;// 置顶帖子
    public ArrayList<ClapForumList> forum_posting;// 进来帖子
    /**
     * Returns a new list on each call: forum_posting_top entries first, then forum_posting, with a
     * null list skipped and data left out. Two plus three entries give five, the two first; both
     * null give an empty list.
     */
    public ArrayList<ClapForumList> getList(){
        ArrayList<ClapForumList> forumlist = new ArrayList<>();
        if(forum_posting_top!=null){
            forumlist.addAll(forum_posting_top);
        }
        if(forum_posting!=null){
            forumlist.addAll(forum_posting);
        }
        return forumlist;
    }
}
