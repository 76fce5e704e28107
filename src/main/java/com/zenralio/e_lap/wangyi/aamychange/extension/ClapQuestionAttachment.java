/*
 * Carries a questionnaire card with a title, page URL, image address and coupon id. Unlike the
 * other card attachments, image here holds a complete address rather than a relative path.
 */
package com.zenralio.e_lap.wangyi.aamychange.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 问卷消息：点开时先领取优惠券，成功后打开问卷网页
 */
public class ClapQuestionAttachment implements MsgAttachment {

    public String title;
    public String url;          // 问卷网页地址
    public String image;        // 图片完整地址
    public String coupons_id;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getCoupons_id() {
        return coupons_id;
    }
}
