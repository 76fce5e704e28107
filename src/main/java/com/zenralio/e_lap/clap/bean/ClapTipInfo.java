/*
 * Holds the two detail kinds in separate fields: notes in tip_info, news items in news_info.
 */
package com.zenralio.e_lap.clap.bean;

/**
 * 便签详情或资讯详情
 */
public class ClapTipInfo extends ClapBaseBean {

    public ClapMyTip tip_info;
    public ClapMyNews news_info;
}
