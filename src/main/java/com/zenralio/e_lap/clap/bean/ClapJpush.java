/*
 * Push payload with public fields plus plain getters; type selects the handling, url is the page
 * opened for type 13, and msg_id names the message.
 */
package com.zenralio.e_lap.clap.bean;

/**
 * 推送消息：type 11 消息中心，12 仅提示，13 打开网页
 */
public class ClapJpush {

    public int type;
    public String txt;
    public String url;
    public String msg_id;

    public int getType() {
        return type;
    }

    public String getTxt() {
        return txt;
    }

    public String getUrl() {
        return url;
    }

    public String getMsg_id() {
        return msg_id;
    }
}
