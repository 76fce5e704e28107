/*
 * A response wrapper whose data field holds the month's guide content.
 */
package com.zenralio.e_lap.clap.bean;

/**
 * 每月指导（/kid/month_guide）
 */
public class ClapGuideInfoVip extends ClapBaseBean {

    public ClapGuideVip data;
}
