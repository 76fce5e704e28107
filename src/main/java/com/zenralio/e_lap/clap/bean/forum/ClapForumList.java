/*
 * Adds posting fields to the forum entry; ClapForumListInfo gathers these into its page lists.
 */
package com.zenralio.e_lap.clap.bean.forum;

import java.util.ArrayList;

public class ClapForumList extends ClapForumHome {
    public String posting_id;
    public String top;
    public String essence;
    public String updated_time;
    public String read_count;
    public String comment_count;
    public String user_uniqid;
    /**
     * Hides the inherited nick_name, so a reference typed as ClapForumHome reads the other,
     * separate field.
     */
    public String nick_name;
    public ArrayList<String> image_info;
    public int product_num;
}
