/*
 * Base bean holding a list of forum question entries, each with an id, a title and timestamps.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.List;

public class ClapForumQuestion extends ClapBaseBean {

    public List<ReportBean> data;

    public static class ReportBean {

        public String id;
        public String title;
        public String created_time;
        public Object updated_time;
    }

}
