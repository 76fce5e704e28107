/*
 * One region row kept in two private fields with getter and setter pairs; mParentId links the row
 * to its parent region.
 */
package com.zenralio.e_lap.clap.bean;

/**
 * 省市区（本地地区库 tdb_region 的一行）
 */
public class ClapArea {

    private String mAreaName;
    private String mParentId;

    public String getmAreaName() {
        return mAreaName;
    }

    public void setmAreaName(String mAreaName) {
        this.mAreaName = mAreaName;
    }

    public String getmParentId() {
        return mParentId;
    }

    public void setmParentId(String mParentId) {
        this.mParentId = mParentId;
    }
}
