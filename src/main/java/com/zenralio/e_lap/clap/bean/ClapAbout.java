/*
 * A response whose nested data carries the text shown on an info page.
 */
package com.zenralio.e_lap.clap.bean;

/**
 * 关于我们、法律声明等文字页面的内容
 */
public class ClapAbout extends ClapBaseBean {

    public Data data;

    public static class Data {
        public String content;
    }
}
