/*
 * Carries a shared activity-order card as five public strings; user_uniqid names the user who
 * ordered, next to order_id. Getters return fields unchanged, and no field is checked or
 * defaulted, so any may be null.
 */
package com.zenralio.e_lap.wangyi.aamychange.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 活动订单分享消息，点开进入订单详情
 */
public class ClapActivityOrderAttachment implements MsgAttachment {

    public String title;
    public String content;
    public String image;        // 图片相对地址
    public String order_id;
    public String user_uniqid;  // 下单的用户

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getUser_uniqid() {
        return user_uniqid;
    }
}
