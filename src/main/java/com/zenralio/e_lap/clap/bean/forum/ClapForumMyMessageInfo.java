/*
 * Holds a list of ClapForumMyMessage items in data, alongside whatever ClapListPage supplies.
 */
package com.zenralio.e_lap.clap.bean.forum;

import com.zenralio.e_lap.clap.bean.ClapListPage;

import java.util.ArrayList;

public class ClapForumMyMessageInfo extends ClapListPage
{
    public ArrayList<ClapForumMyMessage> data;
}
