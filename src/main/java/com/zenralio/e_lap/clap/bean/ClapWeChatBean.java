/*
 * Third-party login profile, set once through the constructor; the fields stay public and can be
 * changed later. It does not extend ClapBaseBean.
 */
package com.zenralio.e_lap.clap.bean;

/**
 * 第三方（微信、QQ）授权得到的用户信息，from 为平台名
 */
public class ClapWeChatBean {

    public String userName;
    public String userId;
    public String userIcon;
    public String from;

    public ClapWeChatBean(String userName, String userId, String userIcon, String from) {
        this.userName = userName;
        this.userId = userId;
        this.userIcon = userIcon;
        this.from = from;
    }
}
