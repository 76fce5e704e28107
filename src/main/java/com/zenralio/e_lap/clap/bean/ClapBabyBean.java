package com.zenralio.e_lap.clap.bean;

/**
 * 首页宝宝列表中的一项（/customer/.../children/query）
 */
public class ClapBabyBean extends ClapBaseBean {
}
