/*
 * Forum home payload: forums in forum_data reuse ClapForumHome, and the advert images reuse the
 * shop's ClapProductInfoAD.
 */
package com.zenralio.e_lap.clap.bean.forum;

import com.zenralio.e_lap.clap.bean.ClapBaseBean;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;

import java.util.ArrayList;

/**
 * 论坛首页：论坛列表和广告
 */
public class ClapForumHomeInfo extends ClapBaseBean {

    public ArrayList<ClapForumHome> forum_data;
    public ArrayList<ClapProductInfoAD> image_info;
}
