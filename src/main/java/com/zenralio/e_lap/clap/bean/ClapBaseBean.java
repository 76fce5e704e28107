package com.zenralio.e_lap.clap.bean;

import java.io.Serializable;

/**
 * 接口返回数据的基类，可放入 Intent 传递
 */
public class ClapBaseBean implements Serializable {
}
