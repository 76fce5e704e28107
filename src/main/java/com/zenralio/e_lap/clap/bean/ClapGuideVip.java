/*
 * Guide course record with text fields, video and audio references, a category and a list of
 * virtual toys; it has no logic.
 */
package com.zenralio.e_lap.clap.bean;

import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualToy;

import java.util.ArrayList;

public class ClapGuideVip extends ClapBaseBean {

    public String id;
    public String name;
    public String description;

    public String age;
    public String code;
    public String video;
    public String category_id;
    public String categoryName;
    public ArrayList<ClapVirtualToy> toy;
    public String create_dt;
    public String update_dt;
    public String status;
    public String version;
    public String audio;

}
