/*
 * A plain holder for an ad slot's picture url and its text, filled through setters.
 */
package com.zenralio.e_lap.clap.bean;

/**
 * 广告位图片信息
 */
public class ADInfo {

    private String url;
    private String content;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
