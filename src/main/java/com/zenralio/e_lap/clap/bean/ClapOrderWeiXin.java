/*
 * Payment parameters for either WeChat or Alipay in one bean; only the WeChat fields have getters,
 * which are read when building the pay request.
 */
package com.zenralio.e_lap.clap.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 支付参数：微信的 PayReq 字段，支付宝的订单串在 data 中
 */
public class ClapOrderWeiXin extends ClapBaseBean {

    public String from;// 本地标记支付从哪个页面发起

    public String data;

    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * package is a Java keyword, so fastjson maps that JSON key onto packageX.
     */
    @JSONField(name = "package")
    public String packageX;
    public String noncestr;
    /**
     * Kept as the string the server sends rather than a number.
     */
    public String timestamp;
    public String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
