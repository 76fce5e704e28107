/*
 * A shared page shape: tips, news and messages each get their own list field next to the paging
 * counts.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

/**
 * 便签、资讯、消息列表的一页
 */
public class ClapMyTipPage extends ClapListPage {

    public ArrayList<ClapMyTip> tip_list;
    public ArrayList<ClapMyNews> news_list;
    public ArrayList<ClapMyMessage> messages_list;
}
