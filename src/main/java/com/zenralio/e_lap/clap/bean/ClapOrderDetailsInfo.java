/*
 * Extends the order row, so the list fields are inherited and only detail fields are added.
 * add_info is a flat address string kept alongside the structured address object.
 */
package com.zenralio.e_lap.clap.bean;

/**
 * 订单详情：订单字段之外还有地址、优惠券、快递和活动报名信息
 */
public class ClapOrderDetailsInfo extends ClapMyOrder {

    public ClapAddressData address;
    public String add_info;
    public ClapCoupons data_coupon;
    public String pay_type_name;
    public String courier_company;
    public String courier_single;// 快递单号
    public String product_name;
    public String product_image;

    // 活动订单
    public String activity_name;
    public String activity_mobile;
    public String activity_time;
    public String activity_adult;
    public String activity_child;
}
