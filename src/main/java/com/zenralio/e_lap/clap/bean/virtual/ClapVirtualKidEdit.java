/*
 * Bundles one child's data with a toy list; enter is an int defaulting to 0, while evaluation_num
 * is a string.
 */
package com.zenralio.e_lap.clap.bean.virtual;

import com.zenralio.e_lap.clap.bean.ClapBaseBean;

import java.util.ArrayList;

public class ClapVirtualKidEdit extends ClapBaseBean {
    public String evaluation_num;
    public int enter;
    public ArrayList<ClapVirtualToy> data_toy;
    public ClapVirtualKidData data;
}
