/*
 * Carries a teacher card message as public title, content, relative image path and teacher id.
 * Each getter returns its field unchanged, and nothing is validated or defaulted.
 */
package com.zenralio.e_lap.wangyi.aamychange.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 老师名片消息，点开进入老师详情
 */
public class ClapTeacherAttachment implements MsgAttachment {

    public String title;
    public String content;
    public String image;        // 图片相对地址
    public String teacher_uniqid;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getTeacher_uniqid() {
        return teacher_uniqid;
    }
}
