package com.zenralio.e_lap.clap.bean;

/**
 * 下单结果：pay_type 1 支付宝（pay.data 为订单串），2 微信（pay 为支付参数）
 */
public class ClapOrderPayInfo extends ClapBaseBean {

    public String order_id;
    public int pay_type;
    public ClapOrderWeiXin pay;
}
