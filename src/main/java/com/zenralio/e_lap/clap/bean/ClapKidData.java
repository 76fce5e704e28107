/*
 * A response wrapper; kid_info holds the single kid the detail screen shows.
 */
package com.zenralio.e_lap.clap.bean;

/**
 * 宝宝详情（/kid/kid_info）
 */
public class ClapKidData extends ClapBaseBean {

    public ClapKid kid_info;
}
