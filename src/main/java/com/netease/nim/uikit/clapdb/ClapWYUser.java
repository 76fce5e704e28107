/*
 * Maps one row of the clap_wy_user table through xUtils column annotations, with id as the primary
 * key column. The accessors cover account, name and avatar, and is_teacher can only be set; remark
 * and nickname are columns without accessors in this class.
 */
package com.netease.nim.uikit.clapdb;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 网易云信联系人，按 account 保存在本地库中，可按 name、remark、nickname 搜索
 */
@Table(name = "clap_wy_user")
public class ClapWYUser {
    /**
     * isId marks this column as the key xUtils uses to identify the row.
     */
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "account")
    private String account;// 云信账号（用户或老师的 uniqid）
    @Column(name = "name")
    private String name;
    @Column(name = "avatar")
    private String avatar;
    @Column(name = "remark")
    private String remark;
    @Column(name = "nickname")
    private String nickname;
    @Column(name = "is_teacher")
    private int is_teacher;// 1 老师

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIs_teacher(int is_teacher) {
        this.is_teacher = is_teacher;
    }
}
