/*
 * Single-field holder for one url string.
 */
package com.xy.ara.data.bean;

public class ShareUrlBean {

	public String url;
}
