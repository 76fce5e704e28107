/*
 * Extends the store listing bean with a product's detail fields: images, description, stock,
 * rental and member prices, coupons and attribute variants. It also holds cart state such as
 * checked and product_num. Prices are mixed: product_price, price, member_price and the tv_prict
 * values are floats, while vip_price, the lease prices and remaining_price are strings.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapProduct extends ClapStoreBean {
	public String product_image;
	public ArrayList<String> image_info;
	public String path; // 信息路径
	public String video_info; // 视频信息路径
	public String product_descripiton;
	public String created_time;
	public String put_on;
	public String vip_document;
	public int stock;
	public String is_comment;
	public String is_comment_name;
	public String vip_price;
	public String lease_price;
	public String lease_member_price;
	/**
	 * Both start empty rather than null, like the matching fields in ClapProductAttr.
	 */
	public String lease_time = "";
	public String product_color = "";

	public String manufacturer_chinese;
	public String manufacturer_english;
	public String zong_coupon_price;
	public String product_length;
	public String specification_name;
	public String serial_number;
	public ClapCoupons coupon_one;
	public ArrayList<ClapCoupons> coupon;
	public float product_price; // 购物车使用
	public float price;
	public float tv_prict_all;
	public float tv_prict_one;
	public float tv_prict_coupons;
	public float member_price;
	public String only_membership;
	public String remaining_price;

	public boolean checked; // 购物车选择
	public int is_store;//是否收藏0未收藏；1已收藏
	public int product_num; // 购物条数
	public int product_like_count; // 赞
	public int sale_count; // 购买数量
	public int is_virtual_reality; //(int) 判断是否有VR的内容，1有，0无
	public int starting_age; //开始年龄
	public int collection_count;// 收藏数

	/**
	 * Each entry is one selectable variant with its own price, member price, lease time and image.
	 */
	public ArrayList<ClapProductAttr> product_attr;

}
