/*
 * Carries an activity card message as four public strings: title, content, relative image path and
 * activity id. Each getter returns its field unchanged, and nothing is checked or converted.
 */
package com.zenralio.e_lap.wangyi.aamychange.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 活动消息，点开进入活动详情
 */
public class ClapActivityAttachment implements MsgAttachment {

    public String title;
    public String content;
    public String image;        // 图片相对地址
    public String activity_id;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getActivity_id() {
        return activity_id;
    }
}
