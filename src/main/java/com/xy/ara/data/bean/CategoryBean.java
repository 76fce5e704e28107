package com.xy.ara.data.bean;

/**
 * 能区介绍（CategoryIntroduceDetailControl 的结果）
 */
public class CategoryBean {
}
