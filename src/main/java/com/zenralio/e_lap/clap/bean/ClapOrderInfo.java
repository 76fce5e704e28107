/*
 * Checkout result: the count and ids arrive as strings, while order_price is a double. The lists
 * hold the cart items, the courier choices and the usable coupons.
 */
package com.zenralio.e_lap.clap.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 结算结果，传给确认订单页面
 */
public class ClapOrderInfo extends ClapBaseBean {

    public boolean is_pink;// 粉色模式，由商品页设置
    public int is_logistics;// 0 无需物流
    public double order_price;
    public String cart_id;
    public String attr_id;
    /**
     * A string even though it holds a count.
     */
    public String product_num;
    public ClapAddressData data_add;
    public List<ClapProduct> car_data;
    public List<DataCourierBean> data_courier;
    public List<ClapCoupons> data_coupon;

    public List<ClapCoupons> getData_coupon() {
        return data_coupon;
    }

    /**
     * Declares Serializable itself because it does not extend the base bean, and the enclosing
     * object is sent whole in an Intent.
     */
    public static class DataCourierBean implements Serializable {
        public int courier_id;
        public String courier_name;
        public float courier_price;
    }
}
