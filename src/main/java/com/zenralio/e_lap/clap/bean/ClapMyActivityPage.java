/*
 * One page of activities: the rows, the banner images in image_info, and the paging counts
 * inherited from ClapListPage.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

/**
 * 我的活动列表的一页
 */
public class ClapMyActivityPage extends ClapListPage {

    public ArrayList<ClapLiveAndActivity> data;
    public ArrayList<ClapProductInfoAD> image_info;
    public ClapLiveAndActivity new_data;// 当前月份，列表为空时显示
}
