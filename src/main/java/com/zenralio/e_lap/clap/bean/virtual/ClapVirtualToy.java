/*
 * A teaching toy: a display name and an image string.
 */
package com.zenralio.e_lap.clap.bean.virtual;

import com.zenralio.e_lap.clap.bean.ClapBaseBean;

/**
 * 教具/玩具
 */
public class ClapVirtualToy extends ClapBaseBean {

    public String name;
    public String image;
}
