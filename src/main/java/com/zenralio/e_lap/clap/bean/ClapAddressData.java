/*
 * One delivery address as the server sends it; province, city and area are separate strings.
 */
package com.zenralio.e_lap.clap.bean;

/**
 * 收货地址
 */
public class ClapAddressData extends ClapBaseBean {

    public String add_id;
    public String name;
    public String mobile;
    public String province;
    public String city;
    public String area;
    public String address;// 详细地址
    public String add_info;// 完整地址
    public int state; // 1为默认地址
}
