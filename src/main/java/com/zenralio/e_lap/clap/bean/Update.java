package com.zenralio.e_lap.clap.bean;

/**
 * 版本检查结果：version_upgrade 1 强制更新，2 提示更新
 */
public class Update extends ClapBaseBean {

    public String version_upgrade;
    public String jump_url;// apk 下载地址
    public String apk_name;
}
