/*
 * Serializable through the base bean, so a slide can travel in an Intent.
 */
package com.zenralio.e_lap.clap.bean;

/**
 * 轮播广告：图片地址和点击跳转地址
 */
public class ClapAdvertising extends ClapBaseBean {

    public String imgUrl;
    public String linkUrl;
}
