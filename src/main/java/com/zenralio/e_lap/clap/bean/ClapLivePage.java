/*
 * One page of activities, chatrooms and ad images, with limit and page count.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapLivePage extends ClapBaseBean {
    public int limit;
    public int count_page;

    public ArrayList<ClapActivity> activity_list;
    public ArrayList<ClapLive> chatroom_list;
    public ArrayList<ClapProductInfoAD> image_info;
}
