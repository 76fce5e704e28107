/*
 * Base listing entry for a store product; ClapProduct extends it. The two display prices are
 * stored as raw strings and reformatted through DensityUtil.str2flo each time they are read.
 */
package com.zenralio.e_lap.clap.bean;

import com.zenralio.e_lap.clap.util.DensityUtil;

public class ClapStoreBean extends ClapBaseBean {

	public String product_type;
	public String product_id;
	public String product_name;
	public int star;
	private String display_price;
	private String display_member_price;
	public String is_read;
	public String product_image;
	public String period_validity;
	/**
	 * Starts as "0" rather than null.
	 */
	public String period_validity_num = "0";
	public String content;
	public String order_id;
	public String user_uniqid;
	public String appid;

	/**
	 * Falls back to the raw string if str2flo throws, so a value it cannot parse is shown
	 * unchanged.
	 */
	public String getDisplay_price() {
		try {
			return DensityUtil.str2flo(display_price);
		} catch (Exception e) {
			return display_price;
		}
	}

	/**
	 * Has no catch, unlike getDisplay_price, so any exception from str2flo reaches the caller.
	 */
	public String getDisplay_member_price() {
		return DensityUtil.str2flo(display_member_price);
	}

	public void setDisplay_price(String display_price) {
		this.display_price = display_price;
	}

	public String put_off;

}
