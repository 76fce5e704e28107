/*
 * Carries a product recommendation card: title, content, relative image path, product id and type,
 * plus describe. Only describe has a default, the fixed tag text, so the other fields stay null
 * until set. Every getter returns its field unchanged.
 */
package com.zenralio.e_lap.wangyi.aamychange.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 商品推荐消息，点开进入商品详情
 */
public class ClapGoodsAttachment implements MsgAttachment {

    public String title;
    public String content;
    public String image;        // 图片相对地址
    public String product_id;
    public String product_type;
    public String describe = "[推荐]";   // 消息的文字内容，也是会话列表里的摘要

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_type() {
        return product_type;
    }

    public String getDescribe() {
        return describe;
    }
}
