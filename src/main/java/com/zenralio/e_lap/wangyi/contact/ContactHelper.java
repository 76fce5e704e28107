package com.zenralio.e_lap.wangyi.contact;

/**
 * 通讯录列表定制
 */
public class ContactHelper {

    // 应用没有用 UIKit 的通讯录（老师列表是自己的页面），没有要定制的
    public static void init() {
    }
}
