/*
 * Coupon record with string-typed amounts and dates, an optional linked product or activity, and a
 * local has flag; it has no logic.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapCoupons<T> extends ClapPost.BaseBean {

    public String coupon_price;
    public String coupon_id;
    public String name;
    public String end_time;
    public String attention;
    public String discount;
    /**
     * 课程是否可用
     */
    public String is_use;
    public String data_coupon_price;//折扣后价格
    public int product_num;//适用课程数量
    public float tv_prict_coupons;

    public String detail;

    public float discount_num;

    public String content;

    public String is_product;

    public String info;
    public String colour;

    /**
     * Defaults to false until a caller sets it.
     */
    public boolean has = false;
    /**
     * 单品
     */
    public ClapProduct product_info;//单品优惠券
    public ClapActivity activity_info;//活动

    public String use_condition;
    public int vip;

    public int type;
    /**
     * 全场
     */
    public String level;
    public String received_id;
    public String product_image;

}
