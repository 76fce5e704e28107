/*
 * Serializable linked account record.
 */
package com.zenralio.e_lap.clap.bean;

import java.io.Serializable;

public class ClapMyNumberBase implements Serializable {
    public  String user_lord_id;
    /**
     * 一：主账号，
     * 二：子账号，
     * 三：以前的副账号
     */
    public  int type = 1;
    public  String vice_mobile;
    public  String relationship;
}
