/*
 * A response wrapper; order_info holds one order's full detail.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapOrderDetailsInfoAll extends ClapBaseBean {

    public ClapOrderDetailsInfo order_info;
}
