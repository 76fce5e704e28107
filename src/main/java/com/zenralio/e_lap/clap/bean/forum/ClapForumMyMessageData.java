/*
 * Wraps one forum message in data, beside whatever ClapBaseBean adds.
 */
package com.zenralio.e_lap.clap.bean.forum;

import com.zenralio.e_lap.clap.bean.ClapBaseBean;

public class ClapForumMyMessageData extends ClapBaseBean {

    public ClapForumMyMessage data;
}
